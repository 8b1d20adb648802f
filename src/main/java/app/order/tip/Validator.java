package app.order.tip;

import java.util.regex.Pattern;

import app.log.AppLogger;

public class Validator {

    public boolean isValidEmail (String email) {
        String emailPattern = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        return email != null && email.length() > 0 && Pattern.matches(emailPattern, email);
    }

    public boolean isValidPassword (String pwd) {
        // pwd must be non-null; "Abc123" reaches flag 3 and passes, while "abc123" stops at flag 2
        // and fails.
        if (!isValidLength(pwd.length())) return false;
        int flag = 0;

        if (pwd.matches(".*\\d+.*")) {
            AppLogger.log("isValidPassword contains number");
            flag++;
        }

        if (pwd.matches(".*[a-z]+.*")) {
            AppLogger.log("isValidPassword contains lowercase");
            flag++;
        }

        if (pwd.matches(".*[A-Z]+.*")) {
            AppLogger.log("isValidPassword contains uppercase");
            flag++;
        }

        return flag == 3;
    }

    public boolean isValidLength (int length) {
        return length >= 6 && length <= 15;
    }
}

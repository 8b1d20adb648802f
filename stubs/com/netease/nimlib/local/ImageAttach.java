// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import android.graphics.BitmapFactory;
import android.net.Uri;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image message's file: name, extension, size, MD5 and pixel size read from the file. There is no
 * upload server in-process, so sending gives the image the file's own URI as its url.
 */
public final class ImageAttach implements MsgAttachment {
    private String path;
    private String url;
    private String name;
    private String ext;
    private String md5;
    private long size;
    private int w;
    private int h;

    private ImageAttach() {
    }

    public static ImageAttach fromFile(File file) {
        ImageAttach image = new ImageAttach();
        image.path = file.getAbsolutePath();
        image.name = file.getName();
        int dot = image.name.lastIndexOf('.');
        image.ext = dot < 0 ? "" : image.name.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
        image.size = file.length();
        image.md5 = md5(file);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.path, options);
        image.w = Math.max(options.outWidth, 0);
        image.h = Math.max(options.outHeight, 0);
        return image;
    }

    static ImageAttach fromJson(String json) {
        ImageAttach image = new ImageAttach();
        try {
            JSONObject object = new JSONObject(json);
            image.path = object.optString("path", null);
            image.url = object.optString("url", null);
            image.name = object.optString("name", null);
            image.ext = object.optString("ext", null);
            image.md5 = object.optString("md5", null);
            image.size = object.optLong("size");
            image.w = object.optInt("w");
            image.h = object.optInt("h");
        } catch (JSONException ignored) {
            // an unreadable attachment stays empty
        }
        return image;
    }

    void uploaded() {
        if (url == null && path != null) {
            url = Uri.fromFile(new File(path)).toString();
        }
    }

    /** send=true leaves out the local path, which means nothing on the receiving side. */
    @Override
    public String toJson(boolean send) {
        try {
            JSONObject object = new JSONObject();
            if (!send && path != null) {
                object.put("path", path);
            }
            object.put("url", url);
            object.put("name", name);
            object.put("ext", ext);
            object.put("md5", md5);
            object.put("size", size);
            object.put("w", w);
            object.put("h", h);
            return object.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(File file) {
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}

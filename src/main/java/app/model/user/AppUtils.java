/*
 * Static helpers used across the app: login state, date and duration formatting, media picker
 * rules, file and stream copying, small JSON cache files, and reflection-based type matching for
 * JSON. Login state lives in the static fields currentUser and authToken. saveUser and
 * saveAuthToken write them to preferences, isLoggedIn and getUserId read them, and logout clears
 * them before shutting down chat and messaging and routing to the login screen. In the picker,
 * getSelectionResult turns an item and the current selection into a numeric code, and getPickerTip
 * turns that code into a message or a toast. The cache helpers all resolve names against
 * getInstrumentCacheDir, and writeJsonHeader and readJsonHeader write and read the same byte
 * layout.
 */
package app.model.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import app.chat.rtm.ChatRoomManager;
import app.chat.rtm.RtmManager;
import app.chat.session.NimService;
import app.helper.PreferencesStore;
import app.net.config.HttpClientType;
import app.net.config.StompClient;
import app.net.config.provider.JwsConnectionProvider;
import app.net.config.provider.OkHttpConnectionProvider;
import app.ui.picker.bean.ImageItem;
import app.ui.picker.bean.MimeType;
import app.ui.picker.bean.PickerError;
import app.ui.picker.bean.SavedMedia;
import app.ui.picker.bean.config.SelectConfig;
import app.ui.picker.listener.ImageSelectListener;
import app.ui.picker.listener.PickResultListener;
import app.ui.picker.presenter.PickerPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.android.EpalApplication;
import com.dramerex.android.R;
import com.dramerex.android.entity.response.User;
import com.dramerex.android.event.OnLoginStatusChanged;
import com.dramerex.android.event.OnUnReadTotalChangedEvent;
import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment;
import com.dramerex.android.service.MyFirebaseMessagingService;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.LoggingBehavior;
import com.facebook.internal.Logger;
import com.facebook.internal.Utility;
import com.facebook.login.LoginLogger;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.introspect.TypeResolutionContext;
import com.fasterxml.jackson.databind.type.TypeBindings;
import com.fasterxml.jackson.databind.util.ArrayBuilders;
import com.fasterxml.jackson.databind.util.ClassUtil;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.greenrobot.eventbus.EventBus;
import org.ocpsoft.prettytime.PrettyTime;

import timber.log.Timber;
import zendesk.chat.Chat;

/**
 * Holds only static members; the wrappers at the end map other call names onto the methods above.
 */
public final class AppUtils {
    public static String pushToken;
    /**
     * Set by saveUser when given a non-null user and cleared by logout; together with authToken it
     * decides isLoggedIn.
     */
    public static User currentUser;
    /**
     * Updated by saveAuthToken before it writes preferences. logout sets it to an empty string
     * rather than null, and isLoggedIn treats that as logged out through TextUtils.isEmpty.
     */
    public static String authToken;
    /**
     * Created once by getStorage under the class lock and reused by every later call.
     */
    public static LoginLogger storage;

    /**
     * Builds a colon-joined list of Base64 SHA-1 hashes, one per signing certificate. digest()
     * resets the MessageDigest, so each signature is hashed on its own rather than chained onto
     * the previous one. A failed package lookup or a missing algorithm yields an empty string.
     */
    public static String getAppSignature(Context context) {
        Signature[] signatures;
        try {
            signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            StringBuilder appSignatures = new StringBuilder();
            MessageDigest mDigest = MessageDigest.getInstance("SHA1");
            for (Signature signature : signatures) {
                mDigest.update(signature.toByteArray());
                // Base64.DEFAULT ends each encoded hash with a line break, so each colon follows
                // that line break.
                appSignatures.append(Base64.encodeToString(mDigest.digest(), Base64.DEFAULT)).append(":");
            }
            // Drops the trailing colon; with no signatures the builder stays empty and nothing is
            // trimmed.
            if (appSignatures.length() > 0) {
                appSignatures.setLength(appSignatures.length() - 1);
            }

            return appSignatures.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Maps a code from getSelectionResult to a message. Code 2 asks the presenter to show a
     * max-count toast and returns an empty tip, as do 0 and unknown codes, so callers should show
     * nothing when the result is empty. Codes 5 and 6 append the configured duration limit
     * formatted by formatDurationLong.
     */
    public static String getPickerTip(Context context, int error, PickerPresenter listener, SelectConfig config) {
        String tip = "";
        switch (error) {
            case 1: {
                tip = context.getString(R.string.picker_str_tip_shield);
                break;
            }
            case 2: {
                listener.showMaxCountToast(context, config.maxCount);
                break;
            }
            case 3: {
                tip = context.getString(R.string.picker_str_tip_only_select_image);
                break;
            }
            case 4: {
                tip = context.getString(R.string.picker_str_tip_only_select_video);
                break;
            }
            case 5: {
                tip = context.getString(R.string.picker_str_str_video_over_max_duration) + formatDurationLong(context, config.maxVideoDuration);
                break;
            }

            case 6: {
                tip = context.getString(R.string.picker_str_tip_video_less_min_duration) + AppUtils.formatDurationLong(context, config.minVideoDuration);
                break;
            }

            case 7: {
                tip = context.getString(R.string.picker_str_tip_only_select_one_video);
                break;
            }

            default:
                break;
        }

        return tip;
    }

    /**
     * Posts the array, serialized as one string field named key, to the Graph API path
     * "<application id>/instruments". An empty array or a JSON error returns without sending
     * anything and without calling handler. executeAsync sends the request off the calling thread
     * and reports back through handler.
     */
    public static void uploadInstruments(String key, JSONArray newInstruments, GraphRequest.Callback handler) {
        if (newInstruments.length() == 0) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put(key, newInstruments.toString());
        } catch (JSONException e) {
            return;
        }
        String uri = String.format("%s/instruments", FacebookSdk.getApplicationId());
        GraphRequest.newPostRequest(null, uri, body, handler).executeAsync();
    }

    /**
     * Returns the "empty" value that a Jackson type is compared against. Primitives and their
     * wrapper classes, both of which primitiveType resolves, get zero or false. Container and
     * reference types get the NON_EMPTY marker instead of a value. String gets "", Date and
     * Calendar get the epoch, and any other type gets null.
     */
    public static Object getEmptyValue(JavaType t) {
        Class<?> cls = t.getRawClass();
        Class<?> prim = ClassUtil.primitiveType(cls);
        if (prim != null) {
            if (prim == Integer.TYPE) {
                return Integer.valueOf(0);
            }
            if (prim == Long.TYPE) {
                return Long.valueOf(0L);
            }
            if (prim == Boolean.TYPE) {
                return Boolean.FALSE;
            }
            if (prim == Double.TYPE) {
                return Double.valueOf(0.0);
            }
            if (prim == Float.TYPE) {
                return Float.valueOf(0.0f);
            }
            if (prim == Byte.TYPE) {
                return Byte.valueOf((byte) 0);
            }
            if (prim == Short.TYPE) {
                return Short.valueOf((short) 0);
            }
            if (prim == Character.TYPE) {
                return Character.valueOf((char) 0);
            }

            throw new IllegalArgumentException("Class " + prim.getName() + " is not a primitive type");
        }
        // Reference types here are Jackson's wrapper-style types such as Optional or
        // AtomicReference, not ordinary objects. Ordinary objects fall through to the checks
        // below.
        if (t.isContainerType() || t.isReferenceType()) {
            return JsonInclude.Include.NON_EMPTY;
        }
        if (cls == String.class) {
            return "";
        }
        if (t.isTypeOrSubTypeOf(Date.class)) {
            return new Date(0L);
        }
        if (t.isTypeOrSubTypeOf(Calendar.class)) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(0L);
            return calendar;
        }
        return null;
    }

    /**
     * The order of addState matters because StateListDrawable uses the first entry whose states
     * match. A view that is both selected and checked therefore shows the selected icon, and the
     * empty state set added last is the fallback that uses defaultId.
     */
    public static void setCheckBoxIcon(CheckBox checkBox, int defaultId) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected},checkBox.getResources().getDrawable(R.mipmap.icon_check_normal));
        stateListDrawable.addState(new int[]{android.R.attr.state_checked},checkBox.getResources().getDrawable(R.mipmap.ic_checkbox_selected));
        stateListDrawable.addState(new int[]{},checkBox.getResources().getDrawable(defaultId));
        checkBox.setCompoundDrawablesWithIntrinsicBounds(stateListDrawable, null, null, null);
    }

    /*
         * @function 关键字高亮变色
         * @param color   需要高亮的颜色
         * @param text    需要匹配的字符串
         * @param keyword 需要匹配的关键字
         * @return SpannableString
         */
    public static SpannableString highlightMatches(int color, String text, String keyword, boolean isIgnoreCase) {
        SpannableString spannableString = new SpannableString(text);
        Pattern pattern;
        try {
            // Pattern.quote makes the keyword literal, so dots or brackets match themselves; the
            // "(?i)" prefix then makes the quoted text case-insensitive. Each non-overlapping
            // match gets its own color span, and any exception is printed while the text keeps the
            // spans already added.
            keyword = Pattern.quote(keyword);
            if (isIgnoreCase) {
                keyword = "(?i)" + keyword;// 忽略大小写
            }
            pattern = Pattern.compile(keyword);
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                final int start = matcher.start();
                final int end = matcher.end();
                spannableString.setSpan(
                        new ForegroundColorSpan(color),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception regex) {
            regex.printStackTrace();
        }

        return spannableString;
    }
    /**
     * @param activity
     * @param color                 状态栏颜色值
     * @param isImmersiveStatusBar  是否把状态栏完全融入到内容的背景中
     * @param lightStatusBar        状态栏字体是否是亮色模式
     */
    public static void setStatusBarStyle(Activity activity, int color, boolean isImmersiveStatusBar, boolean lightStatusBar) {
        Window window = activity.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared, or
        // setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
        // LAYOUT_STABLE is set in every branch. LAYOUT_FULLSCREEN lets content draw behind the
        // status bar in the immersive case, and LIGHT_STATUS_BAR asks for dark status icons on a
        // light bar.
        int option;
        if (lightStatusBar) {
            if (isImmersiveStatusBar) {
                option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else {
            if (isImmersiveStatusBar) {
                option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
        }
        // setSystemUiVisibility replaces the whole flag set, so any earlier flags on the decor
        // view are dropped.
        window.getDecorView().setSystemUiVisibility(option);
    }

    /**
     * 获取给定资源的名称
     * @param resources The resources from which to get the resource name.
     * @param id The resource id to retrieve the name for.
     * @return The resource name (i.e. @package:type/entry, without package for app resources).
     * @throws NotFoundException Throws NotFoundException if the given ID does
     * not exist in the given resources.
     */
    public static String getResourceName(@Nullable Resources resources, int id)
            throws Resources.NotFoundException {
        // Without resources only the hex id comes back; for example, id 0x7f080012 gives
        // "#7f080012".
        if (resources == null) {
            return "#" + Integer.toHexString(id);
        }
        String packageName = "";
        String separator;
        // The top byte of a resource id is its package id, and 0x7f is the app's own package. App
        // resources therefore come out as "@drawable/icon", while framework ids get the package
        // and a colon, as in "@android:color/white".
        if ((id >>> 24 & 0xff) != 0x7f) {
            packageName = resources.getResourcePackageName(id);
            separator = ":";
        } else {
            separator = "";
        }
        String typeName = resources.getResourceTypeName(id);
        String entryName = resources.getResourceEntryName(id);

        // The capacity counts one extra character for '@' and one for '/', so the builder never
        // has to grow.
        StringBuilder stringBuilder = new StringBuilder(
                packageName.length() + 1 + separator.length() + typeName.length() + 1 + entryName.length()
        );

        stringBuilder.append("@")
                .append(packageName)
                .append(separator)
                .append(typeName)
                .append("/")
                .append(entryName);

        return stringBuilder.toString();
    }
    /**
     * Tests whether the selection or deselection of an object is allowed based on specified include
     * and exclude collections.
     *
     * @param selected the object to select or deselect
     * @param included the included collection (can be {@code null} for none)
     * @param excluded the excluded collection (can be {@code null} for none)
     * @return {@code true} if the selection or deselection is allowed
     */
    public static boolean matchesFilter(
            Object selected, Collection<String> included, Collection<String> excluded
    ) {
        // When both lists are null, no filter was given and nothing is allowed. With only
        // included, the item must be in it; with only excluded, membership denies it. With both
        // lists, an item is allowed unless excluded, and being in included overrides the
        // exclusion: "a" in both lists is allowed, and "b" only in excluded is denied.
        if ((included == null) && (excluded == null)) {
            return false;
        }

        if (excluded == null) {
            return included.contains(selected);
        }

        if (included == null) {
            return !excluded.contains(selected);
        }

        return !excluded.contains(selected) || included.contains(selected);
    }

    /**
     * Reads the dimensions without decoding pixels, through inJustDecodeBounds. It then checks the
     * EXIF orientation so a photo stored sideways reports its displayed size: a 4000x3000 file
     * tagged ROTATE_90 returns {3000, 4000}. An EXIF read error falls back to normal orientation,
     * and any other error yields {0, 0}.
     */
    public static int[] getImageSize(String path) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);


            int width = options.outWidth;
            int height = options.outHeight;

            int iconWidth;
            int iconHeight;

            int exif = ExifInterface.ORIENTATION_NORMAL;
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                exif = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
            }

            switch (exif) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    iconWidth = height;
                    iconHeight = width;
                    break;
                }
                default:
                    iconWidth = width;
                    iconHeight = height;
            }
            return new int[]{iconWidth, iconHeight};
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new int[]{0, 0};
    }

    /**
     * Skips silently when the cache directory cannot be made or either argument is null, and
     * swallows write errors. The data is written in the platform default charset and replaces any
     * existing file; readCacheJson reads these files back.
     */
    public static void writeCacheFile(@Nullable String filename, @Nullable String data) {
        File baseDir = getInstrumentCacheDir();
        if (baseDir == null || filename == null || data == null) {
            return;
        }

        //noinspection UnnecessaryLocalVariable
        File file = new File(baseDir, filename);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes());
        } catch (Exception ignored) { }
    }

    @Nullable
    public static File getInstrumentCacheDir() {
        // The folder sits under the cache directory of the Facebook SDK's application context, so
        // the SDK must be initialized before any cache helper runs.
        File cacheDir2 = new File(FacebookSdk.getApplicationContext().getCacheDir(), "instrument");
        // Returns null only when the folder is missing and mkdirs fails.
        if (!cacheDir2.exists() && !cacheDir2.mkdirs()) {
            return null;
        }

        return cacheDir2;
    }

    /**
     * Writes a four-byte prefix, then the JSON bytes in the default charset. The prefix is a zero
     * byte followed by the length as three big-endian bytes, so a 300-byte header is preceded by
     * 0x00, 0x00, 0x01, 0x2C. Three bytes hold lengths up to 16,777,215.
     */
    public static void writeJsonHeader(OutputStream stream, JSONObject json) throws IOException {
        byte[] data = json.toString().getBytes();
        stream.write(0);
        stream.write((0xff & (data.length >> 16)));
        stream.write((0xff & (data.length >> 8)));
        stream.write((0xff & (data.length >> 0)));
        stream.write(data);
    }

    public static JSONObject readJsonHeader(InputStream stream) throws IOException {
        // The first byte must be zero, as writeJsonHeader writes it. Anything else, including -1
        // at end of stream, returns null without reading further.
        if (stream.read() != 0) {
            return null;
        }

        // three bytes of header size, big-endian
        int headerSize = 0;
        for (int i = 0; i < 3; i++) {
            int value = stream.read();
            if (value == -1) {
                Logger.log(LoggingBehavior.CACHE, 3, "p", "readHeader: stream.read returned -1 while reading header size");
                return null;
            }
            // Each byte is shifted in from the right: bytes 0x00, 0x01, 0x2C give 0, then 1, then
            // 300.
            headerSize = (headerSize << 8) + (value & 0xff);
        }

        byte[] headerBytes = new byte[headerSize];
        int bytesRead = 0;
        // read may return fewer bytes than asked for, so the loop runs until all headerSize bytes
        // have arrived; a return below 1 means the stream ended early.
        while (bytesRead < headerSize) {
            int readThisTime = stream.read(headerBytes, bytesRead, headerSize - bytesRead);
            if (readThisTime < 1) {
                Logger.log(LoggingBehavior.CACHE, 3, "p",
                        "readHeader: stream.read stopped at " + bytesRead + " when expected " + headerSize);
                return null;
            }
            bytesRead += readThisTime;
        }

        String headerString = new String(headerBytes);
        JSONTokener tokener = new JSONTokener(headerString);
        try {
            // nextValue parses one JSON value. A value that is not an object, such as an array, is
            // logged and gives null, while a syntax error is rethrown as an IOException.
            Object parsed = tokener.nextValue();
            if (!(parsed instanceof JSONObject)) {
                Logger.log(LoggingBehavior.CACHE, 3, "p", "readHeader: expected JSONObject, got " + parsed.getClass().getCanonicalName());
                return null;
            }
            return (JSONObject) parsed;
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * @return 0 when the item can be selected, otherwise the tip code used by getPickerTip
     */
    public static int getSelectionResult(ImageItem item, SelectConfig config,
                                         ArrayList<ImageItem> selectedImages, boolean selectedImageOnly) {
        // Returns 0 when the item can be checked. Otherwise it returns 1 for a shielded item, 2
        // when the maximum count is reached, 3 for a video while images are selected, 4 for an
        // image while a video is selected, 5 or 6 for a video that is too long or too short, and 7
        // for a second video in single-video mode. For example, an unshielded video of 20 s with a
        // 10 s limit returns 5.
        boolean isCheck = false;
        boolean isSelected = false;

        // Shielding is decided by ImageItem.equals against each entry of shieldList.
        if (config.shieldList != null && config.shieldList.size() != 0) {
            final ArrayList<ImageItem> selectedMedias = config.shieldList;
            for (ImageItem i : selectedMedias) {
                if (i.equals(item)) {
                    isSelected = true;
                    break;
                }
            }
        }
        int result = isSelected ? 1 : 0;

        if (item.video) {// the item is a video
            if (!isSelected && config.singleMediaType && isNonEmpty(selectedImages)
                    && selectedImages.get(0) != null && !selectedImages.get(0).video) {
                result = 3;
            } else if (!isSelected && item.duration > config.maxVideoDuration) {
                result = 5;
            } else if (!isSelected && item.duration < config.minVideoDuration) {
                result = 6;
            } else if (!isSelected && config.videoSinglePick) {
                boolean hasVideo = false;
                for (ImageItem data : selectedImages) {
                    if (data.video) {
                        hasVideo = true;
                        break;
                    }
                }
                // selectedImageOnly lets a second video through when the caller is working only on
                // the already-selected list; otherwise code 7 is returned at once, skipping the
                // count check.
                if (hasVideo && !selectedImageOnly) {
                    return 7;
                }
                isCheck = true;
            } else {
                isCheck = !isSelected;
            }
        } else {// the item is an image
            if (config.singleMediaType && isNonEmpty(selectedImages)
                    && selectedImages.get(0) != null && selectedImages.get(0).video) {
                result = 4;
            } else {
                isCheck = !isSelected;
            }
        }

        // The count check runs only when the item would otherwise be checked, so codes 1, 3, 4, 5
        // and 6 are never replaced by 2. With maxCount 9 and nine items already selected, a new
        // image returns 2.
        if (isCheck && isNonEmpty(selectedImages) && selectedImages.size() >= config.maxCount && !selectedImageOnly) {
            result = 2;
        }
        return result;
    }

    /**
     * Returns the METADATA_KEY_DURATION value in milliseconds, or 0 when the source cannot be
     * opened or the value is missing or not an int. release runs in every case, and its own errors
     * are ignored.
     */
    public static long getVideoDuration(String videoPath) {
        long duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }

        return duration;
    }

    /**
     * Reformats a "yyyy-MM-dd" string to an English month abbreviation and unpadded day, such as
     * "Mar 5". Input that cannot be parsed is returned unchanged.
     */
    public static String formatShortDate(String dateStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            dateStr = new SimpleDateFormat("MMM d", Locale.US).format(sdf.parse(dateStr));
        } catch (ParseException ignored) {
        }
        return dateStr;
    }

    /**
     * Works from the milliseconds elapsed since time. The buckets are under 1 minute, under 2
     * minutes, under 1 hour, under 2 hours, under 24 hours, under 7 days, under 30 days and under
     * 365 days, then years. Months are counted as 30-day blocks and years as 365-day blocks, and a
     * future time gives a negative diff that falls into "just now".
     */
    public static String formatTimeAgo(Context context, long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000L) {
            return context.getString(R.string.time_just_now);
        }
        if (diff < 120000L) {
            return context.getString(R.string.time_a_minute_ago);
        }
        if (diff < 3600000L) {
            // For example, 330,000 ms (5 min 30 s) divided by 60,000 gives 5 minutes.
            return context.getString(R.string.time_minutes_ago, diff / 60000L);
        }
        if (diff < 7200000L) {
            return context.getString(R.string.time_hour_ago, diff / 3600000L);
        }
        if (diff < 86400000L) {
            return context.getString(R.string.time_hours_ago, diff / 3600000L);
        }
        if (diff < 604800000L) {
            long days = diff / 86400000L;
            if (days == 1L) {
                return context.getString(R.string.time_day_ago, 1);
            }
            return context.getString(R.string.time_days_ago, days);
        }
        if (diff < 2592000000L) {
            // 7 to 13 days gives the one-week string. 14 to 29 days is handed to PrettyTime with
            // an English locale, which applies its own rounding.
            if (diff / 604800000L == 1L) {
                return context.getString(R.string.time_week_ago, 1);
            }
            return new PrettyTime(new Date(), new Locale("en")).format(new Date(time));
        }
        if (diff < 31536000000L) {
            // For example, 95 days divided by 30-day blocks gives 3 months; 31,536,000,000 ms is
            // 365 days.
            long months = diff / 2592000000L;
            if (months == 1L) {
                return context.getString(R.string.time_month_ago, 1);
            }
            return context.getString(R.string.time_months_ago, months);
        }
        long years = diff / 31536000000L;
        if (years == 1L) {
            return context.getString(R.string.time_year_ago, years);
        }
        return context.getString(R.string.time_years_ago, years);
    }

    /**
     * Adds ", yyyy" after the day only when isSameYear says the time falls outside the current
     * year.
     */
    public static String formatDateTime(long time) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, h:mm aa", Locale.US);
        final Date date = new Date(time);
        if (!isSameYear(date.getTime())) {
            dateFormat = new SimpleDateFormat("MMM d, yyyy h:mm aa", Locale.US);
        }
        return dateFormat.format(date);
    }

    public static String formatDateTimeWithSeconds(long time) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, h:mm:ss aa", Locale.US);
        final Date date = new Date(time);
        return dateFormat.format(date);
    }

    /**
     * getAppSettingsIntent uses this "package:" uri to open this app's details page in system
     * settings.
     */
    public static Uri getAppPackageUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }

    public static File getImagePickerDir(Context context) {
        // saveBitmap writes its files into this folder under app-specific external storage.
        File dir = new File(context.getExternalFilesDir(null), "imagePicker");
        if (!dir.exists() && dir.mkdirs()) {
        }
        return dir;
    }

    // Returns the quadrant (1 to 4) of A relative to B, or -1 when they share an x or y value.
    public static int getQuadrant(PointF A, PointF B) {
        // Uses screen coordinates, where y grows downward: A right of and above B is 1, left and
        // above is 2, left and below is 3, and right and below is 4.
        if (A.x > B.x) {
            if (A.y > B.y) {
                return 4;
            } else if (A.y < B.y) {
                return 1;
            }
        } else if (A.x < B.x) {
            if (A.y > B.y) {
                return 3;
            } else if (A.y < B.y) {
                return 2;
            }
        }
        return -1;
    }

    public static int getScreenHeight() {
        // getSize reports the usable display area, which can leave out system bars.
        // getRealScreenWidth uses getRealSize, which includes them. Both return -1 when the
        // application context has no window manager.
        WindowManager windowManager = (WindowManager) EpalApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        } else {
            Point outSize = new Point();
            windowManager.getDefaultDisplay().getSize(outSize);
            return outSize.y;
        }
    }

    public static int getRealScreenWidth() {
        WindowManager windowManager = (WindowManager) EpalApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        } else {
            Point outSize = new Point();
            windowManager.getDefaultDisplay().getRealSize(outSize);
            return outSize.x;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the framework dimen by name at run time; the height stays 0 when no such
        // resource exists.
        @SuppressLint("InternalInsetResource") int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Values with more than 10 digits are taken as milliseconds, and shorter ones as seconds
     * multiplied by 1000. Zero returns "". The buckets are checked in order: same calendar day,
     * same week number in the same year (week numbering follows the default locale's Calendar),
     * same month, and otherwise the picker time format resource.
     */
    public static String formatRelativeDate(Context context, final long date) {
        if (date == 0) {
            return "";
        }
        boolean isMilliseconds = String.valueOf(date).length() > 10;
        long millisecondsDate = isMilliseconds ? date : date * 1000;
        Date aDate = new Date(millisecondsDate);

        if (isSameFormattedDate(aDate, "yyyy-MM-dd")) {
            return context.getString(R.string.picker_str_today);
        } else {
            Calendar now = Calendar.getInstance();
            int thisWeek = now.get(Calendar.WEEK_OF_YEAR);

            Calendar otherDay = Calendar.getInstance();
            otherDay.setTime(aDate);
            int otherWeek = otherDay.get(Calendar.WEEK_OF_YEAR);
            if (thisWeek == otherWeek && now.get(Calendar.YEAR) == otherDay.get(Calendar.YEAR)) {
                return context.getString(R.string.picker_str_this_week);
            } else {
                if (isSameFormattedDate(aDate, "yyyy-MM")) {
                    return context.getString(R.string.picker_str_this_months);
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.picker_str_time_format));
                    return sdf.format(aDate);
                }
            }
        }
    }

    public static String formatDateWithYear(long time) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        final Date date = new Date(time);
        return dateFormat.format(date).toString();
    }

    /**
     * Returns 0 when there is no login, and isCurrentUser compares against this value, so id 0
     * matches while logged out.
     */
    public static int getUserId() {
        if(isLoggedIn()) {
            Timber.d("getUserId %s", currentUser.userId);
            return currentUser.userId;
        }else {
            return 0;
        }
    }

    /**
     * 获取版本号名称
     *
     * @return 当前应用的版本号名称
     */
    public static String getAppVersionName(Context context) {
        // Reads versionName of the installed package using flag 0. A failed lookup is only logged.
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppUtils", e.getMessage());
        }

        versionName = packageInfo.versionName;
        return versionName;
    }

    /**
     * Minutes are not wrapped at 60: 125,000 ms gives "02:05" and 3,725,000 ms gives "62:05".
     * Anything under one second, including negative values, shows "00:01".
     */
    public static String formatDuration(long milliSeconds) {
        if (milliSeconds < 1000) {
            return "00:" + "01";
        }

        return String.format(Locale.US, "%02d:%02d", milliSeconds / 60000, milliSeconds / 1000 % 60);
    }

    public static int getScreenWidth(Context context) {
        // Uses the context's display metrics, which can be smaller than the physical width
        // reported by getRealScreenWidth.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static LoginLogger getStorage(Context context) {
        // Lazily creates one shared LoginLogger for the Facebook app id. A null context falls back
        // to the SDK application context, and null is returned only when both are null. Later
        // calls reuse the first instance whatever context they pass.
        synchronized (AppUtils.class) {
            if (context == null) {
                context = FacebookSdk.getApplicationContext();
            }

            if (context == null) {
                return null;
            }

            if (storage == null) {
                storage = new LoginLogger(context, FacebookSdk.getApplicationId());
            }

            return storage;
        }
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits results to activities that accept the default category, the
        // set an implicit startActivity can launch; an empty list means such a launch would fail.
        final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !list.isEmpty();
    }

    public static String formatMonthYear(long time) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("MMM, yyyy", Locale.US);
        final Date date = new Date(time);
        return dateFormat.format(date).toString();
    }

    /**
     * 跳转应用市场
     */
    public static void openAppMarket(Context context) {
        String pkg = context.getPackageName();
        if (null != pkg) {
            // Tries the store app first through setPackage. If startActivity throws, for example
            // because that app is absent, the web listing for the same package id opens instead.
            // FLAG_ACTIVITY_NEW_TASK allows either launch from a non-activity context.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                Timber.d("跳转应用市场失败,选择跳转浏览器. error msg: %s", e.getLocalizedMessage());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Closes the items in argument order and skips nulls. An IOException is printed and ends the
     * loop, so any items after the failing one are not closed by this call.
     */
    public static void closeQuietly(Closeable... closeables) {
        try {
            for (Closeable item : closeables) {
                if (item != null) {
                    item.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void openDiscord(Context context) {
        String packageName = "com.discord";
        PackageManager pm = context.getPackageManager();
        // Looks for a launcher activity of that package and starts the first match directly by
        // component. When none is installed, it opens the store listing, or the web listing if the
        // store app cannot be started.
        Intent find = new Intent(Intent.ACTION_MAIN);
        find.addCategory(Intent.CATEGORY_LAUNCHER);
        find.setPackage(packageName);
        List<ResolveInfo> list = pm.queryIntentActivities(find, 0);
        if (list.size() > 0) {
            ActivityInfo activityInfo = list.get(0).activityInfo;
            packageName = activityInfo.packageName;
            find.setComponent(new ComponentName(packageName, activityInfo.name));
            context.startActivity(find);
        } else {
            Timber.d("找不到包名 : com.discord");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                Timber.d("跳转discord应用市场失败,选择跳转浏览器. error msg: %s", e.getLocalizedMessage());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }
    }

    /**
     * Reads the file in 1024-byte chunks into MD5 and returns the digest as lowercase hex. Signum
     * 1 keeps the BigInteger positive, but toString(16) drops leading zeros, so a digest that
     * starts with a zero byte yields fewer than 32 characters. Missing files and read errors
     * propagate to the caller.
     */
    public static final String getFileMd5(String path) throws Exception {
        File dataFile = new File(path);
        BigInteger bi = null;
        byte[] buffer = new byte[1024];
        int len = 0;
        try (InputStream is = new BufferedInputStream(new FileInputStream(dataFile), 1024)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            while ((len = is.read(buffer)) != -1) {
                if (len > 0) {
                    md.update(buffer, 0, len);
                }
            }
            bi = new BigInteger(1, md.digest());

        }
        return bi.toString(16);
    }

    public static boolean isNonEmpty(ArrayList<ImageItem> data) {
        return data != null && data.size() > 0;
    }

    /**
     * 保存媒体文件到相册
     *
     * @param context  上下文
     */
    public static SavedMedia saveMediaToGallery(Context context, String path, String title, MimeType mimeType) {
        // Inserts a MediaStore row into the image or video collection, then copies the file at
        // path into the returned uri. Image rows carry the width and height from getImageSize, and
        // video rows their duration. The returned SavedMedia holds the inserted uri (null if the
        // insert failed) and the computed path, whether or not the copy happened.
        ContentValues values = new ContentValues(); //Create the ContentValues to be passed the insert request

        //Populate the values like title, mime-type etc ..
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // DATE_TAKEN is set only from Android Q on, as the version check requires.
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        }

        boolean isImage = MimeType.isImage(mimeType.toString());
        if (isImage) {
            int[] media = getImageSize(path);
            values.put(MediaStore.Images.ImageColumns.WIDTH, media[0]);
            values.put(MediaStore.Images.ImageColumns.HEIGHT, media[1]);
        } else {
            values.put(MediaStore.Video.VideoColumns.DURATION, getVideoDuration(path));
        }

        @SuppressLint("InlinedApi") final Uri insertUri;

        // 文件保存路径
        StringBuilder savePath = new StringBuilder();
        // The DATA path points into DCIM, or into Pictures when DCIM does not exist, and is named
        // from the title plus the mime type's suffix.
        File dirPictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dirPictures.exists()) {
            dirPictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        String suffix = "." + mimeType.getSuffix();

        savePath.append(dirPictures.getAbsolutePath()).append(File.separator).append(title).append(suffix);

        try {
            values.put(MediaStore.Video.VideoColumns.DATA, savePath.toString());
        } catch (Exception ignored) {

        }

        if (isImage) {
            insertUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            insertUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        // The row is inserted before any bytes are copied, so a failed copy leaves a row without
        // content.
        Uri uri = context.getContentResolver().insert(insertUri, values);
        if (uri != null) {
            ContentResolver contentResolver = context.getContentResolver();
            InputStream is = null;
            OutputStream os = null;
            try {
                os = contentResolver.openOutputStream(uri);
                if (os != null) {
                    File file = new File(path);
                    if (file.exists()) {
                        is = new FileInputStream(file);
                        // copyStream closes both streams itself, so the later closes here run on
                        // streams that are already closed.
                        AppUtils.copyStream(os, is);
                        is.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return new SavedMedia(uri, savePath.toString());
    }

    /**
     * 判断网络是否可用
     *
     * @param context Context对象
     */
    public static boolean isNetworkAvailable(Context context) {
        // Looks only at the active network; a network that is available but not yet connected
        // still counts as true.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * Copies until end of stream, flushing after each chunk, and closes both streams in every
     * case, so the caller gives up ownership of them. Returns true on a complete copy and false
     * when a read or write throws.
     */
    public static boolean copyStream(OutputStream os, InputStream is) {
        final int BUFFER_SIZE = 1444;
        try {
            byte[] bytes = new byte[BUFFER_SIZE];
            while (true) {
                int count = is.read(bytes);
                if (count == -1) {
                    break;
                }

                os.write(bytes, 0, count);
                os.flush();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static boolean isLoggedIn() {
        // Requires both a user object and a non-empty token; either one alone counts as logged
        // out.
        return currentUser != null && !TextUtils.isEmpty(authToken);
    }
    /**
     * Copies the content behind uri byte for byte into dst, replacing dst. An IO error is printed
     * and can leave a partial file. The file descriptor is passed last to closeQuietly, after the
     * streams built on it.
     */
    public static void copyUriToFile(Context context, Uri uri, File dst) {
        // Prepare streams.
        InputStream is = null;
        OutputStream os = null;
        ParcelFileDescriptor pfd = null;

        try {
            // Open streams.
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor inputPFD = pfd.getFileDescriptor();

            is = new FileInputStream(inputPFD);
            os = new FileOutputStream(dst);

            // Write bytes.
            byte[] buffer = new byte[2048];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();

            // Done.
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Make sure streams are closed.
            AppUtils.closeQuietly(os, is, pfd);
        }
    }
    public static boolean isCurrentUser(int userId) {
        // Compares against getUserId, which is 0 when logged out, so passing 0 returns true then.
        return userId == AppUtils.getUserId();
    }

    // example 03h 54m
    public static String formatMinutesSeconds(long millis) {
        // For example, 14,040,000 ms gives hour 3 and a remainder of 3,240,000, which is 54
        // minutes, so "03h 54m"; seconds are dropped in this branch. Below an hour, 125,000 ms
        // gives "02m 05s".
        if (millis >= 3600000) {
            final long hour = millis / (60 * 60 * 1000);

            final long allMinutes = (millis % (3600 * 1000));
            final long minute = allMinutes / (60 * 1000);

            return String.format("%sh %sm", padTwoDigits(hour), padTwoDigits(minute));
        }

        final long minute = millis / (60 * 1000);

        final long allSecond = millis % (60 * 1000);
        final long second = allSecond / 1000;

        return String.format("%sm %ss", padTwoDigits(minute), padTwoDigits(second));
    }

    public static boolean isSameFormattedDate(Date aDate, String format) {
        // Both dates are formatted with the same default-locale pattern and compared as strings,
        // so "yyyy-MM" means the same month and year as now.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String thisDate = sdf.format(aDate);
        String today = sdf.format(new Date());
        return thisDate.equals(today);
    }

    public static String formatMinutes(long millis) {
        // For example, 45,000 ms gives "45S", 120,000 gives "2Min(s)" and 125,000 gives "2Min(s)
        // 5S"; minutes and seconds are not padded.
        if (millis < 60 * 1000) {
            return String.format("%sS", millis / 1000);
        }

        final long minute = millis / (60 * 1000);

        final long allSecond = millis % (60 * 1000);
        final long second = allSecond / 1000;

        if (second == 0) {
            return String.format("%sMin(s)", minute);
        }

        return String.format("%sMin(s) %sS", minute, second);
    }

    public static boolean isSameYear(long time) {
        final Date date1 = new Date();
        // Formats now and time in the default time zone and compares only the first four
        // characters, the year.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

        final String str1 = df.format(date1);
        final String str2 = df.format(new Date(time));

        int yearLength = 4;
        return str1.substring(0, yearLength).equals(str2.substring(0, yearLength));
    }

    // 删除目录下所有文件
    public static boolean deleteRecursively(File baseDir) {
        // A null path or a plain file gives false, and a missing path counts as already deleted.
        // Files and subfolders are removed depth first, and the method stops at the first failure.
        // The folder itself is deleted last, since delete fails on a folder that is not empty.
        if (baseDir == null) {
            return false;
        }

        if (!baseDir.exists()) {
            return true;
        }

        if (!baseDir.isDirectory()) {
            return false;
        }

        for (final File child : baseDir.listFiles()) {
            final boolean success;
            if (child.isFile()) {
                success = (!child.exists() || (child.isFile() && child.delete()));
            } else if (child.isDirectory()) {
                success = deleteRecursively(child);
            } else {
                // Entries that are neither files nor directories are skipped and do not count as
                // failures.
                continue;
            }
            if (!success) {
                return false;
            }
        }

        return baseDir.delete();
    }

    public static boolean isSameDay(long time) {
        // Same day means the same calendar year and the same day of year, in the default time
        // zone.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(new Date(System.currentTimeMillis()));
        Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date(time));
        return c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR)
                && (c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR) == 0);
    }

    public static @Nullable
    JSONObject readCacheJson(@Nullable String filename, boolean deleteOnError) {
        // Reads the whole cache file into a JSONObject. Any failure, such as a missing file or bad
        // JSON, gives null, and deletes the file when deleteOnError is set so a bad entry is not
        // read again.
        File baseDir = getInstrumentCacheDir();
        if (baseDir == null || filename == null) {
            return null;
        }

        //noinspection UnnecessaryLocalVariable
        File file = new File(baseDir, filename);
        try {
            FileInputStream in = new FileInputStream(file);

            String json = Utility.readStreamToString(in);

            return new JSONObject(json);
        } catch (Exception e) {
            if (deleteOnError) {
                deleteCacheFile(filename);
            }

            return null;
        }
    }

    public static boolean deleteCacheFile(@Nullable String filename) {
        // Returns false when the directory cannot be made, the name is null, or delete fails.
        File baseDir = getInstrumentCacheDir();
        if (baseDir == null || filename == null) {
            return false;
        }

        //noinspection UnnecessaryLocalVariable
        File file = new File(baseDir, filename);
        return file.delete();
    }

    public static void handleTokenTask(Task task) {
        try {
            // Passes a successful instance id token on to the messaging service; failures,
            // including a result of the wrong type, are only logged.
            if (task.isSuccessful() && task.getResult() != null) {
                String newToken = ((InstanceIdResult) task.getResult()).getToken();

                Timber.d("firebase token : %s", newToken);

                MyFirebaseMessagingService.Companion.setLatestToken(newToken);
            }
        } catch (Exception ex) {
            Timber.d("firebase token exception: %s", ex.getLocalizedMessage());
        }
    }

    public static void loadThumbnail(boolean isShowGif, ImageView imageView, PickerPresenter mediaPickerListener, ImageItem item) {
        // Nothing happens without a presenter. GIF items always load without the large flag; other
        // items request large loading when wider or taller than 3000. The width passed is the
        // view's current width, which is 0 before layout.
        if (mediaPickerListener != null) {
            if (!isShowGif) {
                boolean selectLarge = item.width > 3000 || item.height > 3000;
                mediaPickerListener.loadImage(imageView, item, imageView.getWidth(), selectLarge);
            } else {
                mediaPickerListener.loadImage(imageView, item, imageView.getWidth(),false);
            }
        }
    }

    /**
     * convert Dp to Pixel
     */
    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        // The result is truncated, not rounded: 3 dp at density 1.5 is 4.5 px and comes back as 4.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.getDisplayMetrics());
        return px;
    }

    public static void logout(Context context) {

        // The static fields are cleared first, so isLoggedIn already reads false when listeners of
        // the events posted below run. saveUser with null clears only the stored JSON, which is
        // why currentUser is nulled here directly.
        currentUser = null;
        authToken = "";

        saveUser(context, null);
        saveAuthToken(context, authToken);

        NimService.INSTANCE.logout();
        ChatRoomManager.INSTANCE.leaveRoom();
        RtmManager.INSTANCE.setLoggedIn(false);
        EventBus.getDefault().post(new OnLoginStatusChanged(false, false));
        EventBus.getDefault().post(new OnUnReadTotalChangedEvent());

        //退出zendesk聊天界面
        Chat.INSTANCE.providers().chatProvider().endChat(null);
        Chat.INSTANCE.resetIdentity();
        Chat.INSTANCE.clearCache();
        PreferencesStore.Companion.putString(context, "meet_sp", "com.dramerex.failed_charge", "");
        // Navigation to the login route comes after all state is cleared, so the login screen
        // starts from a logged-out state.
        ARouter.getInstance().build("/router/login").navigation();
        ChatMessageFragment.Companion.setSoundEnabled(false);

        // Instance id deletion runs on a new thread and its IOException is discarded, so logout
        // returns before that deletion finishes.
        new Thread(() -> {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
            }
        }).start();
    }

    public static void finishWithResult(Activity activity, int resultCode) {
        if (activity != null) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }

    public static void setMediaType(ImageSelectListener result, int errorMode) {
        // Only a PickResultListener receives the error; any other listener gets nothing.
        if (result instanceof PickResultListener) {
            ((PickResultListener) result).onError(PickerError.valueOf(errorMode));
        }
    }

    public static String formatChatTime(long timestamp, boolean showTime) {
        // Checks run in order: another year first, then today as time only, then yesterday, then
        // month and day. Yesterday is matched within the same year only, so the last day of the
        // previous year is already handled by the other-year branch.
        if (!isSameYear(timestamp)) {
            if (showTime) {
                final SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy h:mm aa", Locale.US);
                return sdf.format(new Date(timestamp));
            } else {
                final SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.US);
                return sdf.format(new Date(timestamp));
            }
        }

        // 今天
        if (isSameDay(timestamp)) {
            final SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.US);
            return sdf.format(new Date(timestamp));
        }

        Calendar c1 = Calendar.getInstance();
        c1.setTime(new Date(System.currentTimeMillis()));
        Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date(timestamp));
        boolean isYesterday =  c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR)
                && (c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR) == -1);
        if (isYesterday) {
            if (showTime) {
                final SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.US);
                return "Yesterday " + sdf.format(new Date(timestamp));
            } else {
                return "Yesterday";
            }
        }

        if (showTime) {
            final SimpleDateFormat sdf = new SimpleDateFormat("MMM d, h:mm aa", Locale.US);
            return sdf.format(new Date(timestamp));
        } else {
            final SimpleDateFormat sdf = new SimpleDateFormat("MMM d", Locale.US);
            return sdf.format(new Date(timestamp));
        }
    }

    public static StompClient createConnectionProvider(@NonNull HttpClientType mClientType, String uri) {
        StompClient client = null;
        // Each supported type wraps its own connection provider in a StompClient, and OKHTTP
        // builds a fresh OkHttpClient on every call. Any other type throws.
        if (mClientType == HttpClientType.JWS) {
            JwsConnectionProvider connectionProvider = new JwsConnectionProvider(uri, null);
            client = new StompClient(connectionProvider);
        } else if (mClientType == HttpClientType.OKHTTP) {
            OkHttpConnectionProvider connectionProvider = new OkHttpConnectionProvider(uri, null, new OkHttpClient());
            client = new StompClient(connectionProvider);
        } else {
            throw new IllegalArgumentException("ConnectionProvider type not supported: " + mClientType.toString());
        }
        return client;
    }

    public static String formatDurationMs(int milliSeconds) {
        // For example, 65,000 ms gives "1:05"; minutes are unpadded and have no upper bound.
        int useSeconds = milliSeconds / 1000;

        int secondsPart = useSeconds % 60;
        int minutesPart = useSeconds / 60;
        if (secondsPart < 10) {
            return minutesPart + ":" + "0" + secondsPart;
        }

        return minutesPart + ":" + secondsPart;
    }

    public static String padTwoDigits(long value) {
        // For example, 7 gives "07", 0 gives "00" and 123 gives "123".
        if (value == 0) {
            return "00";
        }

        if (value < 10) {
            return "0" + value;
        }

        return "" + value;
    }

    public static String formatHms(long useSeconds) {
        // Takes seconds: 59 gives "00:00:59", 125 gives "00:02:05" and 3725 gives "01:02:05".
        if (useSeconds < 60) {
            return "00:00:" + padTwoDigits(useSeconds);
        }

        if (useSeconds < 60 * 60) {
            return "00:" + padTwoDigits(useSeconds / 60) + ":" + padTwoDigits(useSeconds % 60);
        }

        final long hoursPart = useSeconds / 3600;
        final long excludeHours = useSeconds % 3600;
        return padTwoDigits(hoursPart) + ":" + padTwoDigits(excludeHours / 60) + ":" + padTwoDigits(excludeHours % 60);
    }

    public static void saveLastPhone(Context context, String phone) {
        // The last phone, email and code share the login preferences file, each under its own key.
        PreferencesStore.Companion.putString(context, "com.dramerex.Login", "com.dramerex.LAST_PHONE", phone);
    }

    public static void saveLastEmail(Context context, String email) {
        PreferencesStore.Companion.putString(context, "com.dramerex.Login", "com.dramerex.LAST_EMAIL", email);
    }

    public static void saveLastCode(Context context, String lastCode) {
        PreferencesStore.Companion.putString(context, "com.dramerex.Login", "com.dramerex.LAST_CODE", lastCode);
    }

    public static double getAngle(PointF a, PointF b) {
        // dy is reversed because screen y grows downward, so the angle runs counterclockwise from
        // the positive x axis as seen on screen. With a at (1, 0) and b at (0, 1), dx 1 and dy 1
        // give π/4.
        float dx = a.x - b.x;
        float dy = b.y - a.y;
        double radians = Math.atan2(dy, dx);
        double pi2 = Math.PI * 2;
        // atan2 returns a value between -π and π. Negative results are shifted by 2π to fall
        // into [0, 2π).
        while (radians < 0) {
            radians += pi2;
        }
        return radians % pi2;
    }

    public static Intent getAppSettingsIntent(Context context) {
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(getAppPackageUri(context));
        return i;
    }

    public static void saveAuthToken(Context context, String token) {
        // The field is updated before persisting. Null and empty tokens are both stored as "".
        authToken = token;
        if (TextUtils.isEmpty(token)) {
            PreferencesStore.Companion.putString(context, "com.dramerex.Login", "com.dramerex.Auth", "");
            return;
        }

        PreferencesStore.Companion.putString(context, "com.dramerex.Login", "com.dramerex.Auth", token);
    }

    public static void saveUser(Context context, User user) {
        // A null user writes an empty string to preferences but leaves currentUser unchanged;
        // logout clears that field itself.
        if (user != null) {
            AppUtils.currentUser = user;
            Gson gson = new Gson();
            String userJson = gson.toJson(user);
            PreferencesStore.Companion.putString(context, "com.dramerex.Login", "com.dramerex.User", userJson);
        } else {
            PreferencesStore.Companion.putString(context, "com.dramerex.Login", "com.dramerex.User", "");
        }
    }

    public static Date parseDate(String data) {
        try {
            // Unparsable input, like a null parse result, falls back to the current time, so
            // callers cannot tell bad input from now.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(data);
            return date == null ? new Date() : date;
        } catch (java.text.ParseException e) {
            return new Date();
        }
    }

    public static String formatMonthDay(Long timestamp) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d", Locale.US);
        // Adds the year only when the timestamp falls outside the current year.
        if (!isSameYear(timestamp)) {
            dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        }
        final Date date = new Date(timestamp);
        return dateFormat.format(date).toString();
    }

    public static String formatDateString(String dateStr, boolean isSimply) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date;
        try {
            date = sdf.parse(dateStr);
            long time = date != null ? date.getTime() : 0;
            // isSimply forces the year into the output even within the current year. Input that
            // cannot be parsed is returned unchanged.
            if (!isSameYear(time) || isSimply) {
                dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);
            } else {
                dateFormat = new SimpleDateFormat("MMM d", Locale.US);
            }

            return date != null ? dateFormat.format(date) : "";
        } catch (ParseException ignored) {
        }

        return dateStr;
    }

    /**
     * 获取给定日期所在周（周一至周日）结束后的下周一时间
     **/
    public static Long getEndOfWeekMillis(Date startDateOfPage) {
        Calendar curCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDateOfPage);
        // A Sunday is moved back a day so it belongs to the week that starts on the Monday before.
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DATE, -1);
        }
        //使用一周的第一天为星期一
        // 在国外，星期天是第一天，星期一是第二天...
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Moves back to the Monday: a Wednesday (DAY_OF_WEEK 4) adds 2 - 4 = -2 days, and a
        // Sunday, already shifted to Saturday (7), adds -5.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day);

        curCalendar.setTime(calendar.getTime());
        // Seven days after that Monday is the following Monday; the time of day is carried over
        // from the input.
        curCalendar.add(Calendar.DAY_OF_MONTH, 7);
        return curCalendar.getTimeInMillis();
    }

    public static Object wrapArray(Object array) {
        // Delegates to Jackson's ArrayBuilders, which wraps the array in an object whose equals
        // compares the arrays element by element.
        return ArrayBuilders.getArrayComparator(array);
    }

    public static ParameterizedType asParameterizedType(final Type type) {
        // Unwraps "? extends X", a wildcard with no lower bound and exactly one upper bound,
        // recursively. Other wildcards, such as "? super X", give null.
        if (type instanceof ParameterizedType) {
            return (ParameterizedType) type;
        }
        if (type instanceof WildcardType) {
            final Type[] lowerBounds = ((WildcardType) type).getLowerBounds();
            if (lowerBounds.length == 0) {
                final Type[] upperBounds = ((WildcardType) type).getUpperBounds();
                if (upperBounds.length == 1) {
                    return asParameterizedType(upperBounds[0]);
                }
            }
        }
        return null;
    }

    public static TypeVariable<?> asTypeVariable(final Type type) {
        // Applies the same wildcard unwrapping as asParameterizedType, but looks for a type
        // variable instead.
        if (type instanceof TypeVariable) {
            return (TypeVariable<?>) type;
        }
        if (type instanceof WildcardType) {
            final Type[] lowerBounds = ((WildcardType) type).getLowerBounds();
            if (lowerBounds.length == 0) {
                final Type[] upperBounds = ((WildcardType) type).getUpperBounds();
                if (upperBounds.length == 1) {
                    return asTypeVariable(upperBounds[0]);
                }
            }
        }
        return null;
    }

    public static boolean matchesTypeRecursively(TypeResolutionContext factory, JavaType type, final Type input) {
        // First requires the raw class of type to be the resolved raw class of input or a subtype
        // of it.
        if (!type.isTypeOrSubTypeOf(factory.resolveType(input).getRawClass())) {
            return false;
        }
        final ParameterizedType asParameterizedType = asParameterizedType(input);
        // Type arguments are compared only when both raw classes are the same. For example,
        // List<String> against List<Integer> fails on String versus Integer, while
        // ArrayList<String> against List<Integer> passes without any argument check.
        if (asParameterizedType != null
                && Objects.equals(type.getRawClass(), asParameterizedType.getRawType())) {
            final Type[] expectedArguments = asParameterizedType.getActualTypeArguments();
            final TypeBindings bindings = type.getBindings();
            if (bindings.size() != expectedArguments.length) {
                return false;
            }
            for (int j = 0; j < bindings.size(); j++) {
                if (!matchesTypeRecursively(factory, bindings.getBoundType(j), expectedArguments[j])) {
                    return false;
                }
            }
        }


        return true;
    }

    
     //@ param ms 毫秒时间
     //@ return 时间字符串
     
    public static String formatDurationLong(final Context context, final Long ms) {
        // Splits milliseconds into days, hours, minutes and seconds. Each non-zero day, hour or
        // minute part is followed by the picker_str_unit string, with hours and minutes padded to
        // two digits. Seconds always appear, prefixed with "00:" when the minute part is zero:
        // 5,000 ms gives "00:05", and 65,000 ms gives "01", the unit, then "05".
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        StringBuilder strTime = new StringBuilder();

        if (day > 0) {
            strTime.append(day).append(context.getString(R.string.picker_str_unit));
        }

        if (hour > 0) {
            if (hour > 9) {
                strTime.append(hour).append(context.getString(R.string.picker_str_unit));
            } else {
                strTime.append("0").append(hour).append(context.getString(R.string.picker_str_unit));
            }
        }

        if (minute > 0) {
            if (minute > 9) {
                strTime.append(minute).append(context.getString(R.string.picker_str_unit));
            } else {
                strTime.append("0").append(minute).append(context.getString(R.string.picker_str_unit));
            }
        }

        if (second >= 0) {
            if (minute == 0) {
                if (second > 9) {
                    strTime.append("00:").append(second);
                } else {
                    strTime.append("00:0").append(second);
                }
            } else {
                if (second > 9) {
                    strTime.append(second);
                } else {
                    strTime.append("0").append(second);
                }
            }
        }

        return strTime.toString();
    }

    public static SpannableString highlightBold(int color, String text, String keyword, boolean isIgnoreCase) {
        SpannableString spannableString = new SpannableString(text);
        Pattern pattern;

        try {
            // Uses the same literal and case-insensitive matching as highlightMatches, but each
            // match gets both a color span and a bold span.
            keyword = Pattern.quote(keyword);
            if (isIgnoreCase) {
                keyword = "(?i)" + keyword;// 忽略大小写
            }

            pattern = Pattern.compile(keyword);
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                final int start = matcher.start();
                final int end = matcher.end();
                spannableString.setSpan(
                        new ForegroundColorSpan(color),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new StyleSpan(android.graphics.Typeface.BOLD),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception regex) {
            regex.printStackTrace();
        }
        return spannableString;
    }

    /**
     * 保存图片到 imagePicker 目录
     */
    @SuppressLint("SimpleDateFormat")
    public static String saveBitmap(Context context, Bitmap bitmap, String title,
                                    Bitmap.CompressFormat format) {
        final File dir = getImagePickerDir(context);
        // The file is named from the title plus the lowercased format name, for example "png".
        // Quality 90 has no effect on lossless formats.
        final File baseDir = new File(dir, title + "." + format.toString().toLowerCase());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(baseDir);
            bitmap.compress(format, 90, fos);
            fos.flush();
            fos.close();
            return baseDir.getAbsolutePath();
        } catch (Exception e) {
            // On failure the partial file is deleted and a string starting with "Exception:" is
            // returned instead of a path, so callers tell the two apart by that prefix.
            e.printStackTrace();
            AppUtils.closeQuietly(fos);
            if (baseDir.exists()) {
                baseDir.delete();
            }
            return "Exception:" + e.getMessage();
        }
    }

    // The names the Kotlin and Java callers use for the members above.
    public static User getCurrentUser() { return currentUser; }
    public static User getUser() { return currentUser; }
    public static int currentUserId() { return getUserId(); }
    public static String getAuth() { return authToken; }
    public static String getTimeAgo(Context context, long time) { return formatTimeAgo(context, time); }
    public static Long getNextWeekMonday(Date startDateOfPage) { return getEndOfWeekMillis(startDateOfPage); }
    public static int screenWidth() { return getRealScreenWidth(); }
    public static Date getBirthDate(String data) { return parseDate(data); }
    public static void setStatusBar(Activity activity, int color, boolean isImmersiveStatusBar, boolean lightStatusBar) { setStatusBarStyle(activity, color, isImmersiveStatusBar, lightStatusBar); }
    public static void setCheckDrawable(CheckBox checkBox, int defaultId) { setCheckBoxIcon(checkBox, defaultId); }
}

/*
 * Static helpers shared across the app's screens: Glide image loading with crop, rounding,
 * placeholder and cache choices; mapping of status, level, gender and membership values to icons;
 * dialog, tab, fragment and action bar setup; small formatters for prices, counts, colors and
 * hashes; and wrappers that pass a fixed address to the API interfaces. Most methods take the view
 * or activity they act on as their first argument and null-check it first. Several methods end in
 * an int mask whose set bits replace matching earlier arguments with defaults before forwarding to
 * the full method. The image header helpers wrap and mark a stream so every parser reads from the
 * same start. The class has no fields; the dialogs and loads it starts belong to the views and
 * activities passed in.
 */
package app.ext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import app.account.AppApi;
import app.account.CatApi;
import app.account.ContentCheckApi;
import app.account.ImOrderApi;
import app.account.MeetApi;
import app.account.OrderApi;
import app.account.RoomApi;
import app.account.TokenApi;
import app.account.TopicApi;
import app.account.UserApi;
import app.account.WalletApi;
import app.helper.RichTextBuilder;
import app.helper.StatusBarKtKt;
import app.helper.UriRequestBody;
import app.model.user.AppUtils;
import app.ui.dialog.BindingDialog;
import app.util.CommonUtils;
import app.util2.ActivityBindingInflaterKt;
import app.util2.ClickErrorLogger;
import app.util2.ContextExtKt;
import app.util2.SingleBtnGravityClickHandler;
import app.util2.DismissAfterCallbackHandler;
import app.util2.DoubleBtnBindingFactory;
import app.util2.DoubleBtnClickHandler;
import app.util2.FinishActivityAction;
import app.util2.ImageLoadListener;
import app.util2.PickImageSheetListener;
import app.util2.ServiceHelpBindingFactory;
import app.util2.ServiceHelpClickHandler;
import app.util2.SingleBtnLayoutFactory;
import app.util2.SingleBtnLayoutInflater;
import app.util2.VideoSheetActionListener;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.alibaba.android.arouter.facade.Postcard;
import com.bumptech.glide.load.ImageHeaderParser;
import com.dramerex.android.EpalApplication;
import com.dramerex.android.R;
import com.dramerex.android.databinding.DialogDoubleBtnLayoutBinding;
import com.dramerex.android.databinding.DialogServiceHelpBinding;
import com.dramerex.android.databinding.DialogSingleBtnLayoutBinding;
import com.dramerex.android.entity.ApiException;
import com.dramerex.android.entity.dto.AddOrderRewardBuffInputDTO;
import com.dramerex.android.entity.dto.BucketDTO;
import com.dramerex.android.entity.dto.CatDressDTO;
import com.dramerex.android.entity.dto.CheckOutDTO;
import com.dramerex.android.entity.dto.CheckShareLinkDTO;
import com.dramerex.android.entity.dto.EpalMatchConditionDTO;
import com.dramerex.android.entity.dto.IdDTO;
import com.dramerex.android.entity.dto.ImgCheckDTO;
import com.dramerex.android.entity.dto.NoticeCountDTO;
import com.dramerex.android.entity.dto.QueryRoomGameCardDTO;
import com.dramerex.android.entity.dto.QueryTopicCommentDTO;
import com.dramerex.android.entity.dto.RoomDTO;
import com.dramerex.android.entity.dto.RoomDetailDTO;
import com.dramerex.android.entity.dto.RoomListDTO;
import com.dramerex.android.entity.dto.RoomPasswordDTO;
import com.dramerex.android.entity.dto.RtcTokenDTO;
import com.dramerex.android.entity.dto.SubPriceDTO;
import com.dramerex.android.entity.dto.TextCheckDTO;
import com.dramerex.android.entity.dto.TopicAndCommentLikeDTO;
import com.dramerex.android.entity.dto.TopicReplyCommentDTO;
import com.dramerex.android.entity.dto.TopicVoteDTO;
import com.dramerex.android.entity.dto.TypeDTO;
import com.dramerex.android.entity.dto.ValidateTransactionDTO;
import com.dramerex.android.entity.response.AppUpdateDTO;
import com.dramerex.android.entity.response.IADTO;
import com.dramerex.android.entity.response.Room;
import com.dramerex.android.extension.FragmentBindingDelegate;
import com.dramerex.android.widget.ActionSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

@RequiresApi(21)
public class UiExtKt {

    /**
     * Shows the image at a path relative to a fixed base address, or hides the view when the path
     * is null or blank. Bit 2 of i resets z to false. With z false the blank case uses INVISIBLE,
     * which keeps the view's space; with z true it uses GONE. A non-blank path is appended to the
     * base and loaded through loadImageUrl.
     */
    public static void loadPublicPicture(ImageView imageView, String str, boolean z, int i) {
        if ((i & 2) != 0) {
            z = false;
        }
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        if (str == null || StringsKt.isBlank(str)) {
            imageView.setVisibility(z ? View.GONE : View.INVISIBLE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        loadImageUrl(imageView, Intrinsics.stringPlus("https://public-pictures.service.example", str));
    }

    /**
     * Throws IllegalArgumentException with str as its message when z is false, and returns
     * silently otherwise.
     */
    public static void checkArgument(boolean z, @NonNull String str) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    /**
     * Returns t unchanged when it is not null. A null t throws NullPointerException carrying str,
     * so callers can use the result without a further check.
     */
    @NonNull
    public static <T> T requireNonNull(@Nullable T t, @NonNull String str) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(str);
    }

    /**
     * Converts one sRGB channel in 0..1 to linear light. Values up to 0.04045 are divided by
     * 12.92, and larger ones follow ((f + 0.055) / 1.055) raised to 2.4. For example, 0.5 becomes
     * about 0.214, so mid-grey is much darker in linear terms.
     */
    public static float srgbToLinear(float f) {
        return f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Inverse of srgbToLinear. Values up to 0.0031308 are multiplied by 12.92, and larger ones
     * follow 1.055 * f^(1/2.4) - 0.055, where 0.41666 is 1/2.4. Feeding back 0.214 gives about
     * 0.5, so a round trip returns the channel within float error.
     */
    public static float linearToSrgb(float f) {
        return f <= 0.0031308f ? f * 12.92f : (float) ((Math.pow(f, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
    }

    /** Blends two ARGB colors in linear color space. */
    public static int evaluateColor(float fraction, int startColor, int endColor) {
        // Equal colors skip the conversion, so the result is exact and needs no rounding back from
        // linear space.
        if (startColor == endColor) {
            return startColor;
        }
        // Each channel is the byte at its shift (24 alpha, 16 red, 8 green, 0 blue) scaled to
        // 0..1. The color channels are then moved to linear light so the blend happens there,
        // while alpha stays as read.
        float startAlpha = (startColor >> 24 & 0xff) / 255.0F;
        float startRed = srgbToLinear((startColor >> 16 & 0xff) / 255.0F);
        float startGreen = srgbToLinear((startColor >> 8 & 0xff) / 255.0F);
        float startBlue = srgbToLinear((startColor & 0xff) / 255.0F);
        float endRed = srgbToLinear((endColor >> 16 & 0xff) / 255.0F);
        float endGreen = srgbToLinear((endColor >> 8 & 0xff) / 255.0F);
        float endBlue = srgbToLinear((endColor & 0xff) / 255.0F);
        // Alpha, red, green and blue each go through CommonUtils.lerp with the same fraction,
        // passing the end value first and the start value twice.
        float alpha = CommonUtils.lerp((endColor >> 24 & 0xff) / 255.0F, startAlpha, fraction, startAlpha);
        float red = CommonUtils.lerp(endRed, startRed, fraction, startRed);
        float green = CommonUtils.lerp(endGreen, startGreen, fraction, startGreen);
        float blue = CommonUtils.lerp(endBlue, startBlue, fraction, startBlue);
        // Back in sRGB, each color channel is rescaled to 0..255 and rounded. The four bytes are
        // then packed as alpha<<24 | red<<16 | green<<8 | blue.
        float redValue = linearToSrgb(red) * 255.0F;
        float greenValue = linearToSrgb(green) * 255.0F;
        float blueValue = linearToSrgb(blue) * 255.0F;
        int alphaBits = Math.round(alpha * 255.0F) << 24;
        int colorBits = Math.round(redValue) << 16 | alphaBits | Math.round(greenValue) << 8;
        return Math.round(blueValue) | colorBits;
    }

    /**
     * Converts dp to pixels with the display density and adds 0.5, so a later cast to int rounds
     * to the nearest pixel instead of truncating. At density 2.75, 10 dp gives 28.0.
     */
    public static float dpToPx(Context context, float f) {
        return f * context.getResources().getDisplayMetrics().density + 0.5F;
    }

    /**
     * Loads url str center-cropped with corners rounded by i dp. Drawable resource i3 serves as
     * placeholder, as error image and, with the same crop and rounding, as the thumbnail until the
     * real image arrives. i4 and i5 override the decode size in pixels, and bit 4 of i6 forces the
     * RoundedCornersTransformation margin to 0 instead of i2. DATA caches only the fetched source
     * on disk, not the transformed result.
     */
    public static void loadRoundedImage(ImageView imageView, String str, int i, int i2, int i3, int i4, int i5, int i6) {
        int i7 = (i6 & 4) != 0 ? 0 : i2;
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Drawable drawable = imageView.getContext().getDrawable(i3);
        // CenterCrop runs first so the corners are rounded on the final cropped bitmap. In the
        // reverse order the crop would cut the rounded corners off.
        Transformation[] transformations = new Transformation[2];
        transformations[0] = new CenterCrop();
        Context context = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The radius is converted from dp to whole pixels for the current display before the
        // transformation is built.
        int radius = (int) ContextExtKt.dpToPxInt(context, i);
        transformations[1] = new RoundedCornersTransformation(radius, i7);
        MultiTransformation transformation = new MultiTransformation<>(transformations);
        RequestBuilder thumbnailRequest = Glide.with(imageView.getContext()).load(drawable).apply(RequestOptions.bitmapTransform(transformation));
        Intrinsics.checkNotNullExpressionValue(thumbnailRequest, "with(context).load(drawable).apply(\n        RequestOptions.bitmapTransform(transformation)\n    )");
        // A fresh RequestOptions is mutable, so placeholder, error, centerCrop and transform
        // change it in place before it is applied to the request.
        RequestOptions placeholderOptions = new RequestOptions();
        placeholderOptions.placeholder(drawable).error(drawable);
        placeholderOptions.centerCrop().transform(transformation);
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(str).thumbnail(thumbnailRequest).override(i4, i5)).diskCacheStrategy(DiskCacheStrategy.DATA)).apply(placeholderOptions)
                .into(imageView);
    }

    /**
     * Loads str with no transformation, using drawable resource i both while loading and when the
     * load fails.
     */
    public static final void loadImageWithFallback(ImageView imageView, String str, int i) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(str)
                .error(imageView.getContext().getDrawable(i))).placeholder(imageView.getContext().getDrawable(i))).diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
    }

    /**
     * Loads str circle-cropped. The fallback drawable i is loaded circle-cropped as a thumbnail
     * request, so a round version of it shows until the full image replaces it. Source data is
     * cached on disk.
     */
    @SuppressLint("CheckResult")
    public static final void loadCircleImage(ImageView imageView, String str, int i) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        RequestOptions circleOptions = RequestOptions.circleCropTransform();
        Intrinsics.checkNotNullExpressionValue(circleOptions, "circleCropTransform()");
        circleOptions.placeholder(imageView.getContext().getDrawable(i)).error(imageView.getContext().getDrawable(i));
        RequestBuilder errorRequest = Glide.with(imageView.getContext()).load(imageView.getContext().getDrawable(i)).apply(new RequestOptions().circleCrop());
        Intrinsics.checkNotNullExpressionValue(errorRequest, "with(context).load(context.getDrawable(errorResId)).apply(RequestOptions().circleCrop())");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(str).apply(circleOptions).thumbnail(errorRequest).circleCrop()).diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
    }

    /**
     * Same flow as loadCircleImage, with the square default avatar as fallback. It first makes the
     * view visible, so a view hidden earlier shows again.
     */
    @SuppressLint("CheckResult")
    public static final void loadDefaultAvatar(ImageView imageView, String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        imageView.setVisibility(View.VISIBLE);
        Drawable drawable = imageView.getContext().getDrawable(R.mipmap.ic_default_avatar_square);
        RequestOptions circleOptions = RequestOptions.circleCropTransform();
        Intrinsics.checkNotNullExpressionValue(circleOptions, "circleCropTransform()");
        circleOptions.placeholder(drawable).error(drawable);
        RequestBuilder errorRequest = Glide.with(imageView.getContext()).load(drawable).apply(new RequestOptions().circleCrop());
        Intrinsics.checkNotNullExpressionValue(errorRequest, "with(context).load(drawable).apply(RequestOptions().circleCrop())");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(str).apply(circleOptions).thumbnail(errorRequest).circleCrop()).diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
    }

    /**
     * Puts drawable resource i in the left slot and clears the other three sides. A value of 0 for
     * i removes all compound drawables.
     */
    public static final void setDrawableStart(TextView textView, int i) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        textView.setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
    }

    /**
     * Puts i in the right slot and clears the others, so calling it after setDrawableStart
     * replaces the left drawable rather than adding to it.
     */
    public static final void setDrawableEnd(TextView textView, int i) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, i, 0);
    }

    /**
     * Inflates layout i with the group's context and layout params. attachToRoot is false, so
     * adding the view to the group is left to the caller, as a RecyclerView adapter requires.
     */
    public static final View inflateItemView(ViewGroup viewGroup, @LayoutRes int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "$this$getItemView");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(this\u2026layoutResId, this, false)");
        return inflate;
    }

    /**
     * Maps a level name to one of eight level icons, from IRON as level 1 up to KING as level 8.
     * Null or an unknown name leaves the current image unchanged.
     */
    public static final void setUserLevelIcon(ImageView imageView, String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        if (str != null) {
            switch (str) {
                case "BRONZE":
                    imageView.setImageResource(R.mipmap.user_cat_level_2);
                    return;
                case "GRANDMASTER":
                    imageView.setImageResource(R.mipmap.user_cat_level_7);
                    return;
                case "KING":
                    imageView.setImageResource(R.mipmap.user_cat_level_8);
                    return;
                case "IRON":
                    imageView.setImageResource(R.mipmap.user_cat_level_1);
                    return;
                case "GOLD":
                    imageView.setImageResource(R.mipmap.user_cat_level_4);
                    return;
                case "PLATINUM":
                    imageView.setImageResource(R.mipmap.user_cat_level_5);
                    return;
                case "DIAMOND":
                    imageView.setImageResource(R.mipmap.user_cat_level_6);
                    return;
                case "SILVER":
                    imageView.setImageResource(R.mipmap.user_cat_level_3);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Hides the view for null or empty names and shows it for any other name. The five known names
     * set the background, not the image source. An unknown non-empty name leaves the view visible
     * with whatever background it had.
     */
    public static final void setEpalLevelIcon(ImageView imageView, String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        if (str == null || str.length() == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            switch (str) {
                case "EPAL1":
                    imageView.setBackgroundResource(R.mipmap.ic_e_pal1);
                    break;
                case "EPAL2":
                    imageView.setBackgroundResource(R.mipmap.ic_e_pal2);
                    break;
                case "EPAL3":
                    imageView.setBackgroundResource(R.mipmap.ic_e_pal3);
                    break;
                case "ESTAR1":
                    imageView.setBackgroundResource(R.mipmap.ic_e_star1);
                    break;
                case "ESTAR2":
                    imageView.setBackgroundResource(R.mipmap.ic_e_star2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Circle-crops str with the source cached on disk. Unlike loadImageUrl, it does not change
     * visibility.
     */
    public static final void loadImageCircleCrop(ImageView imageView, String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(str).diskCacheStrategy(DiskCacheStrategy.DATA)).circleCrop()).into(imageView);
    }

    /**
     * Makes the view visible, then loads str center-cropped with the source data cached on disk.
     */
    public static final void loadImageUrl(ImageView imageView, String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        imageView.setVisibility(View.VISIBLE);
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(str).centerCrop()).diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
    }

    /**
     * Same load as loadImageUrl, but visibility is left as it is.
     */
    public static final void loadImageCenterCrop(ImageView imageView, String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(str).centerCrop()).diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
    }

    /**
     * Makes the view visible and loads str with no transformation.
     */
    public static final void loadImagePlain(ImageView imageView, String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        imageView.setVisibility(View.VISIBLE);
        ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(str).diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
    }

    /**
     * Skips the memory cache, so every bind reloads from disk. ALL stores both the source and the
     * decoded result on disk, which keeps that reload cheap.
     */
    public static final void loadImageNoMemoryCache(ImageView imageView, String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        imageView.setVisibility(View.VISIBLE);
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(str).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    /**
     * Loads drawable resource i through Glide, so it uses the same request pipeline as URL loads.
     */
    public static final void loadResourceImage(ImageView imageView, int i) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) Glide.with(imageView.getContext()).load(imageView.getContext().getDrawable(i)).diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
    }

    /**
     * Rounded, center-cropped load of str with a radius of i dp. Bit 4 of i3 zeroes the margin i2,
     * and bit 8 sets z to true. With z true the memory cache is used and disk keeps the source
     * data. With z false the memory cache is skipped and disk keeps both source and result. For
     * example, mask 12 gives margin 0 with memory caching on.
     */
    public static void loadImageRounded(ImageView imageView, String str, int i, int i2, boolean z, int i3) {
        if ((i3 & 4) != 0) {
            i2 = 0;
        }
        if ((i3 & 8) != 0) {
            z = true;
        }
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // skipMemoryCache and the disk strategy are both chosen from z, so the two cache settings
        // always change together.
        RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(str).skipMemoryCache(!z))
                .diskCacheStrategy(z ? DiskCacheStrategy.DATA : DiskCacheStrategy.ALL);
        Transformation[] transformations = new Transformation[2];
        transformations[0] = new CenterCrop();
        Context context = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        int radius = (int) ContextExtKt.dpToPxInt(context, i);
        transformations[1] = new RoundedCornersTransformation(radius, i2);
        // bitmapTransform sets these two as the request's transformation, applying crop then
        // rounding.
        request.apply(RequestOptions.bitmapTransform(new MultiTransformation<>(transformations))).into(imageView);
    }

    /**
     * Combines loadImageRounded's cache switch with loadRoundedImage's placeholder flow: drawable
     * i3 is shown rounded as thumbnail, placeholder and error. Bit 4 of i4 zeroes the margin i2,
     * and bit 16 sets z to true. The radius i and the drawable i3 have no defaults.
     */
    public static void loadImageWithTransform(ImageView imageView, String str, int i, int i2, int i3, boolean z, int i4) {
        if ((i4 & 4) != 0) {
            i2 = 0;
        }
        if ((i4 & 16) != 0) {
            z = true;
        }
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Drawable drawable = imageView.getContext().getDrawable(i3);
        Transformation[] transformations = new Transformation[2];
        transformations[0] = new CenterCrop();
        Context context = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        int radius = (int) ContextExtKt.dpToPxInt(context, i);
        transformations[1] = new RoundedCornersTransformation(radius, i2);
        MultiTransformation transformation = new MultiTransformation<>(transformations);
        RequestBuilder thumbnailRequest = Glide.with(imageView.getContext()).load(drawable).apply(RequestOptions.bitmapTransform(transformation));
        Intrinsics.checkNotNullExpressionValue(thumbnailRequest, "with(context).load(drawable).apply(\n        RequestOptions.bitmapTransform(transformation)\n    )");
        RequestOptions placeholderOptions = new RequestOptions();
        placeholderOptions.placeholder(drawable).error(drawable);
        placeholderOptions.centerCrop().transform(transformation);
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(str).thumbnail(thumbnailRequest).skipMemoryCache(!z))
                .diskCacheStrategy(z ? DiskCacheStrategy.DATA : DiskCacheStrategy.ALL)).apply(placeholderOptions).into(imageView);
    }

    /**
     * Loads drawable resource i cropped to i2 by i3 pixels, keeping the top of the image and
     * cutting from the bottom.
     */
    public static final void loadDrawableWithBorder(ImageView imageView, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) Glide.with(imageView.getContext()).load(imageView.getContext().getDrawable(i)).diskCacheStrategy(DiskCacheStrategy.DATA))
                .apply(RequestOptions.bitmapTransform(new CropTransformation(i2, i3, CropTransformation.CropType.TOP))).into(imageView);
    }

    /**
     * Only the exact value ENTERTAINMENT selects the order label. Any other value, including null,
     * selects the play label.
     */
    public static final void setCategoryText(TextView textView, String str) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        if (Intrinsics.areEqual(str, "ENTERTAINMENT")) {
            textView.setText(R.string.order);
        } else {
            textView.setText(R.string.play);
        }
    }

    /**
     * Applies i dp to left and right and i2 dp to top and bottom. Zero or negative values give 0
     * px instead of a converted value. For example, (8, 0) sets horizontal padding and clears
     * vertical padding.
     */
    public static final void setPaddingDp(TextView textView, int i, int i2) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        int dpToPxInt = i > 0 ? (int) ContextExtKt.dpToPxInt(textView.getContext(), i) : 0;
        int dpToPxInt2 = i2 > 0 ? (int) ContextExtKt.dpToPxInt(textView.getContext(), i2) : 0;
        textView.setPadding(dpToPxInt, dpToPxInt2, dpToPxInt, dpToPxInt2);
    }

    /**
     * Reads string resource i and passes it, with i2 as the only format argument, and the view to
     * CommonUtils.formatAndSetText.
     */
    public static final void setFormattedText(TextView textView, int i, int i2) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        String string = textView.getContext().getString(i);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(id)");
        CommonUtils.formatAndSetText(new Object[]{Integer.valueOf(i2)}, 1, string, "format(format, *args)", textView);
    }

    /**
     * Disables the button and switches its background and text color to the disabled look.
     * enableButton resets all three, so the two work as a pair.
     */
    public static final void disableButton(Button button) {
        Intrinsics.checkNotNullParameter(button, "<this>");
        button.setEnabled(false);
        button.setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_40);
        button.setTextColor(button.getContext().getColor(R.color.colorTextDisable));
    }

    /**
     * Reverses disableButton: enabled state, the enable background and white text.
     */
    public static final void enableButton(Button button) {
        Intrinsics.checkNotNullParameter(button, "<this>");
        button.setEnabled(true);
        button.setBackgroundResource(R.drawable.btn_enable);
        button.setTextColor(button.getContext().getColor(R.color.white));
    }

    /**
     * Counts above 99 show "..." to keep the badge short. Zero or negative counts still set the
     * text but hide the view with INVISIBLE, which keeps its layout space.
     */
    public static final void setBadgeCount(TextView textView, int i) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        textView.setText(i > 99 ? "..." : String.valueOf(i));
        textView.setVisibility(i > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows string resource num as the title with the up arrow enabled; a null num makes
     * checkNotNull throw. z paints the action bar and status bar with the page background.
     */
    public static final void showActivityTitle(AppCompatActivity appCompatActivity, Integer num, boolean z) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "<this>");
        Intrinsics.checkNotNull(num);
        applyActionBarStyle(appCompatActivity, appCompatActivity.getString(num.intValue()), true, z);
    }

    /**
     * Bit 2 of i resets z to false before delegating, so the default call leaves the bar colors
     * untouched.
     */
    public static void showActivityTitle(AppCompatActivity appCompatActivity, Integer num, boolean z, int i) {
        if ((i & 2) != 0) {
            z = false;
        }
        showActivityTitle(appCompatActivity, num, z);
    }

    /**
     * Like showActivityTitle, but with a literal title. The up arrow is always enabled.
     */
    public static final void showTitleWithBack(AppCompatActivity appCompatActivity, String str, boolean z) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "<this>");
        applyActionBarStyle(appCompatActivity, str, true, z);
    }

    /**
     * Bit 2 of i resets z to false, as in the showActivityTitle overload.
     */
    public static void showTitleWithBack(AppCompatActivity appCompatActivity, String str, boolean z, int i) {
        if ((i & 2) != 0) {
            z = false;
        }
        showTitleWithBack(appCompatActivity, str, z);
    }

    /**
     * Prefixes str with the scheme string resource, read through the application instance. That
     * instance must already be set, or checkNotNull throws.
     */
    public static final String buildEpalScheme(String str) {
        Intrinsics.checkNotNullParameter(str, "scheme");
        Context context = EpalApplication.instance;
        Intrinsics.checkNotNull(context);
        return Intrinsics.stringPlus(context.getString(R.string.epal_scheme), str);
    }

    /**
     * Sets the title, paints the action bar and status bar with the page background when z2 is
     * true, then sets the up arrow from z. The action bar steps are skipped when the activity has
     * no support action bar, but the status bar color is still applied.
     */
    public static final void applyActionBarStyle(AppCompatActivity appCompatActivity, String str, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "<this>");
        appCompatActivity.setTitle(str);
        if (z2) {
            ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setBackgroundDrawable(new ColorDrawable(appCompatActivity.getColor(R.color.pageWhiteBackground)));
            }
            StatusBarKtKt.setStatusBarColor(appCompatActivity, appCompatActivity.getColor(R.color.pageWhiteBackground));
        }
        ActionBar supportActionBar2 = appCompatActivity.getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayHomeAsUpEnabled(z);
        }
    }

    /**
     * Adds the slide-in-from-bottom enter animation with a still exit animation to a route.
     * overrideSlideOutTransition plays the matching exit.
     */
    public static final Postcard withSlideInFromBottom(Postcard postcard) {
        Intrinsics.checkNotNullParameter(postcard, "<this>");
        Postcard transitionPostcard = postcard.withTransition(R.anim.act_slide_in_from_bottom, R.anim.no_anim);
        Intrinsics.checkNotNullExpressionValue(transitionPostcard, "withTransition(R.anim.act_slide_in_from_bottom, R.anim.no_anim)");
        return transitionPostcard;
    }

    /**
     * Removes every literal "-{width}x{height}" placeholder, matching case. For example,
     * "a-{width}x{height}.png" becomes "a.png", and a string without the placeholder comes back
     * equal.
     */
    public static final String stripImageSizeSuffix(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return StringsKt.replace(str, "-{width}x{height}", "", false);
    }

    /**
     * Turns an amount in hundredths into a two-decimal string: 1999 gives "19.99", 1000 gives
     * "10.00" and -5 gives "-0.05". Dividing a long by 100 never needs more than two decimals, so
     * setScale(2) never has to round and cannot throw.
     */
    public static final String formatPrice(long j) {
        String bigDecimal = new BigDecimal(j).divide(new BigDecimal(100)).setScale(2).toString();
        Intrinsics.checkNotNullExpressionValue(bigDecimal, "BigDecimal(buff).divide(BigDecimal(100)).setScale(2).toString()");
        return bigDecimal;
    }

    /**
     * Values below 1000, negatives included, are returned as plain digits. Larger values are
     * divided by 1000, floored to one decimal and always shown with one fractional digit from the
     * "####.0" pattern: 1999 gives "1.9K", 12345 gives "12.3K" and 1000 gives "1.0K". The decimal
     * separator follows DecimalFormat's default locale.
     */
    public static final String formatCount(int i) {
        if (i < 1000) {
            return String.valueOf(i);
        }
        DecimalFormat decimalFormat = new DecimalFormat("####.0");
        decimalFormat.setGroupingSize(0);
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        decimalFormat.setMaximumFractionDigits(1);
        String format = decimalFormat.format(i / 1000.0d);
        return Intrinsics.stringPlus(format, "K");
    }

    /**
     * 0, 1 and 2 pick the male, female and nonconforming icons. Any other value leaves the image
     * as it was.
     */
    public static final void setGenderIcon(ImageView imageView, int i) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        if (i == 0) {
            imageView.setImageResource(R.mipmap.ic_gender_male);
        } else if (i == 1) {
            imageView.setImageResource(R.mipmap.ic_gender_female);
        } else if (i != 2) {
        } else {
            imageView.setImageResource(R.mipmap.ic_gender_nonconforming);
        }
    }

    /**
     * z true picks the plain icon set, and z false picks the _120e1b set. 10010, 10020 and 10030
     * select the online, gaming and resting icons. 3 and every other code fall back to the offline
     * icon of the chosen set.
     */
    public static final void setOnlineStatusIcon(ImageView imageView, int i, boolean z) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        int i2 = !z ? R.mipmap.head_offline_icon_120e1b : R.mipmap.head_offline_icon;
        if (i == 3) {
            if (z) {
                i2 = R.mipmap.head_offline_icon;
            }
            imageView.setImageResource(i2);
        } else if (i == 10010) {
            imageView.setImageResource(!z ? R.mipmap.head_online_icon_120e1b : R.mipmap.head_online_icon);
        } else if (i == 10020) {
            imageView.setImageResource(!z ? R.mipmap.head_gaming_icon_120e1b : R.mipmap.head_gaming_icon);
        } else if (i != 10030) {
            imageView.setImageResource(i2);
        } else {
            imageView.setImageResource(!z ? R.mipmap.head_resting_icon_120e1b : R.mipmap.head_resting_icon);
        }
    }

    /**
     * Null or blank hides the view; anything else shows it. The name is matched by hash code and
     * confirmed with equals, so RESTING, IN_THE_GAME and OFFLINE pick their icons. ONLINE and any
     * unknown name keep the online default.
     */
    public static final void setStatusIcon(ImageView imageView, String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        if (str == null || StringsKt.isBlank(str)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        int hashCode = str.hashCode();
        int i = R.mipmap.head_online_icon;
        if (hashCode != -1958892973) {
            if (hashCode != -830629437) {
                if (hashCode != 1522164986) {
                    if (hashCode == 1815496558 && str.equals("RESTING")) {
                        i = R.mipmap.head_resting_icon;
                    }
                } else if (str.equals("IN_THE_GAME")) {
                    i = R.mipmap.head_gaming_icon;
                }
            } else if (str.equals("OFFLINE")) {
                i = R.mipmap.head_offline_icon;
            }
        } else {
            str.equals("ONLINE");
        }
        imageView.setImageResource(i);
    }

    /**
     * Same matching as setStatusIcon, using the _120e1b icon set.
     */
    public static final void setStatusIconSmall(ImageView imageView, String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        if (str == null || StringsKt.isBlank(str)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        int hashCode = str.hashCode();
        int i = R.mipmap.head_online_icon_120e1b;
        if (hashCode != -1958892973) {
            if (hashCode != -830629437) {
                if (hashCode != 1522164986) {
                    if (hashCode == 1815496558 && str.equals("RESTING")) {
                        i = R.mipmap.head_resting_icon_120e1b;
                    }
                } else if (str.equals("IN_THE_GAME")) {
                    i = R.mipmap.head_gaming_icon_120e1b;
                }
            } else if (str.equals("OFFLINE")) {
                i = R.mipmap.head_offline_icon_120e1b;
            }
        } else {
            str.equals("ONLINE");
        }
        imageView.setImageResource(i);
    }

    /**
     * Same matching as setStatusIcon, using the _120e1b_all icon set.
     */
    public static final void setStatusIconAll(ImageView imageView, String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        if (str == null || StringsKt.isBlank(str)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        int hashCode = str.hashCode();
        int i = R.mipmap.head_online_icon_120e1b_all;
        if (hashCode != -1958892973) {
            if (hashCode != -830629437) {
                if (hashCode != 1522164986) {
                    if (hashCode == 1815496558 && str.equals("RESTING")) {
                        i = R.mipmap.head_resting_icon_120e1b_all;
                    }
                } else if (str.equals("IN_THE_GAME")) {
                    i = R.mipmap.head_gaming_icon_120e1b_all;
                }
            } else if (str.equals("OFFLINE")) {
                i = R.mipmap.head_offline_icon_120e1b_all;
            }
        } else {
            str.equals("ONLINE");
        }
        imageView.setImageResource(i);
    }

    /**
     * True only when the room's type classify equals ENTERTAINMENT exactly; a null value gives
     * false.
     */
    public static final boolean isEntertainmentRoom(Room room) {
        Intrinsics.checkNotNullParameter(room, "room");
        return Intrinsics.areEqual(room.getTypeClassify(), "ENTERTAINMENT");
    }

    /**
     * Compares the room owner's id with the logged-in user's id from AppUtils.
     */
    public static final boolean isOwnRoom(Room room) {
        Intrinsics.checkNotNullParameter(room, "room");
        return room.getUserId() == AppUtils.getUserId();
    }

    /**
     * Registers only when the subscriber is not yet registered, because EventBus.register throws
     * when the same subscriber is registered twice. The registration check is made while holding
     * the bus's lock.
     */
    public static final void registerIfNeeded(EventBus eventBus, Object subscriber) {
        Intrinsics.checkNotNullParameter(eventBus, "<this>");
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        boolean containsKey;
        synchronized (eventBus) {
            containsKey = eventBus.isRegistered(subscriber);
        }
        if (!containsKey) {
            eventBus.register(subscriber);
        }
    }

    /**
     * Mirror of registerIfNeeded: it unregisters only a subscriber the bus currently knows, so
     * teardown paths that may run more than once can call it.
     */
    public static final void unregisterIfRegistered(EventBus eventBus, Object subscriber) {
        Intrinsics.checkNotNullParameter(eventBus, "<this>");
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        boolean containsKey;
        synchronized (eventBus) {
            containsKey = eventBus.isRegistered(subscriber);
        }
        if (containsKey) {
            eventBus.unregister(subscriber);
        }
    }

    /**
     * Builds a one-button dialog at width ratio 0.8 with 8 corner radius. create() runs first so
     * the binding exists before getBinding. Confirm clicks go to DismissAfterCallbackHandler with
     * function0 and the dialog, and click errors go to ClickErrorLogger. The dialog is shown
     * before it is returned to the caller.
     */
    public static final BindingDialog<DialogSingleBtnLayoutBinding> showSingleButtonDialog(Activity activity, String str, String str2, String str3, Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(str2, "text");
        BindingDialog<DialogSingleBtnLayoutBinding> bindingDialog = new BindingDialog<>(activity, SingleBtnLayoutInflater.INSTANCE, R.style.LDialog);
        bindingDialog.create();
        bindingDialog.showAtCenter();
        bindingDialog.setBackgroundColor(R.color.color_FFFFFF_and_302F3D);
        bindingDialog.setWidthRatio(0.8d);
        bindingDialog.setCornerRadius(8);
        DialogSingleBtnLayoutBinding binding = bindingDialog.getBinding();
        // The one-element array follows the loop used by the multi-button dialogs, so the same
        // subscription code serves one or more buttons.
        View[] viewArr = {binding.confirmBtn};
        for (int i = 0; i < 1; i++) {
            View view = viewArr[i];
            if (view != null) {
                CommonUtils.clicks(view, "$this$clicks", view)
                        .subscribe(new DismissAfterCallbackHandler<>(view, function0, bindingDialog), ClickErrorLogger.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
        }
        binding.tvTitle.setText(str);
        binding.tvContent.setText(str2);
        // A null label falls back to the localized ok text.
        binding.confirmBtn.setText(str3 == null ? activity.getString(R.string.ok) : str3);
        bindingDialog.show();
        return bindingDialog;
    }

    /**
     * Like showSingleButtonDialog, but it hides the cancel button, applies gravity i to the
     * content text and shows the dialog only when z is true. With z false, the caller must call
     * show on the returned dialog.
     */
    public static final BindingDialog<DialogSingleBtnLayoutBinding> showSingleButtonDialogGravity(Activity activity, String str, String str2, String str3, Function0<Unit> function0, boolean z, int i) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(str2, "text");
        BindingDialog<DialogSingleBtnLayoutBinding> bindingDialog = new BindingDialog<>(activity, SingleBtnLayoutFactory.INSTANCE, R.style.LDialog);
        bindingDialog.create();
        bindingDialog.showAtCenter();
        bindingDialog.setBackgroundColor(R.color.color_FFFFFF_and_302F3D);
        bindingDialog.setWidthRatio(0.8d);
        bindingDialog.setDismissOnClick(R.id.cancelBtn);
        bindingDialog.setCornerRadius(8);
        DialogSingleBtnLayoutBinding binding = bindingDialog.getBinding();
        View[] viewArr = {binding.confirmBtn};
        for (int i2 = 0; i2 < 1; i2++) {
            View view = viewArr[i2];
            if (view != null) {
                CommonUtils.clicks(view, "$this$clicks", view)
                        .subscribe(new SingleBtnGravityClickHandler<>(view, function0, bindingDialog), ClickErrorLogger.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
        }
        binding.cancelBtn.setVisibility(View.GONE);
        binding.tvTitle.setText(str);
        binding.tvContent.setText(str2);
        binding.tvContent.setGravity(i);
        binding.confirmBtn.setText(str3 == null ? activity.getString(R.string.ok) : str3);
        if (z) {
            bindingDialog.show();
        }
        return bindingDialog;
    }

    /**
     * Two-button dialog whose mask bits set defaults: 4 clears the cancel label, 16 the confirm
     * label and 32 the confirm action, while 64 forces show to true. The cancel action function0
     * has no default. With mask 72 only bit 64 matters here, so both labels and the confirm action
     * are kept and the dialog is shown.
     */
    public static BindingDialog<DialogDoubleBtnLayoutBinding> showDoubleButtonDialog(Activity activity, String str, String str2, String str3, Function0 function0, String str4, Function0 function02, boolean z, int i) {
        String cancelText;
        if ((i & 4) != 0) {
            cancelText = null;
        } else {
            cancelText = str3;
        }
        String confirmText;
        if ((i & 16) != 0) {
            confirmText = null;
        } else {
            confirmText = str4;
        }
        Function0 confirmAction = null;
        if ((i & 32) == 0) {
            confirmAction = function02;
        }
        boolean show = (i & 64) != 0 ? true : z;
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(str2, "text");
        BindingDialog<DialogDoubleBtnLayoutBinding> bindingDialog = new BindingDialog<>(activity, DoubleBtnBindingFactory.INSTANCE, R.style.LDialog);
        bindingDialog.create();
        bindingDialog.showAtCenter();
        bindingDialog.setBackgroundColor(R.color.color_FFFFFF_and_302F3D);
        bindingDialog.setWidthRatio(0.8d);
        bindingDialog.setCornerRadius(8);
        DialogDoubleBtnLayoutBinding binding = bindingDialog.getBinding();
        // Both buttons share one handler type. It gets the binding, so it can tell which button
        // was clicked, and the cancel and confirm actions.
        View[] viewArr = {binding.cancelBtn, binding.confirmBtn};
        for (int i2 = 0; i2 < 2; i2++) {
            View view = viewArr[i2];
            if (view != null) {
                CommonUtils.clicks(view, "$this$clicks", view)
                        .subscribe(new DoubleBtnClickHandler<>(view, binding, function0, confirmAction, bindingDialog), ClickErrorLogger.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
        }
        binding.tvTitle.setText(str);
        binding.tvContent.setText(str2);
        // Only non-null labels are written, so the layout's own button text stays when a label is
        // null.
        if (cancelText != null) {
            binding.cancelBtn.setText(cancelText);
        }
        if (confirmText != null) {
            binding.confirmBtn.setText(confirmText);
        }
        // With show false, the dialog is built but not shown, and the caller shows it later from
        // the returned value.
        if (show) {
            bindingDialog.show();
        }
        return bindingDialog;
    }

    /**
     * Non-cancelable alert: back presses and outside touches do not dismiss it. The cancel button
     * has no listener, and the recharge button passes amount j to RechargeClickListener.
     */
    public static final void showRechargeDialog(AppCompatActivity appCompatActivity, long j) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "<this>");
        new AlertDialog.Builder(appCompatActivity, R.style.Epal_Dialog).setTitle(appCompatActivity.getString(R.string.room_tips)).setMessage(appCompatActivity.getString(R.string.balance_insufficient_hint)).setNegativeButton(appCompatActivity.getString(R.string.cancel), null).setPositiveButton(appCompatActivity.getString(R.string.recharge), new RechargeClickListener(j)).setCancelable(false).show();
    }

    /**
     * Action sheet with a Photo item handled by PickImageSheetListener, bound to the activity, and
     * a Video item handled by VideoSheetActionListener.
     */
    public static final void showMediaPickerSheet(AppCompatActivity appCompatActivity) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "<this>");
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(appCompatActivity);
        actionSheetDialog.addItem("Photo", new PickImageSheetListener(appCompatActivity));
        actionSheetDialog.addItem("Video", new VideoSheetActionListener());
        actionSheetDialog.show();
    }

    /**
     * Help dialog whose three item rows share one ServiceHelpClickHandler type, given the row, the
     * binding, the dialog and the activity. Back presses and outside touches are disabled, and
     * btnCancel is set to dismiss the dialog.
     */
    public static final void showServiceHelpDialog(AppCompatActivity appCompatActivity) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "<this>");
        BindingDialog<DialogServiceHelpBinding> bindingDialog = new BindingDialog<>(appCompatActivity, ServiceHelpBindingFactory.INSTANCE, R.style.LDialog);
        bindingDialog.create();
        bindingDialog.setBackgroundColor(R.color.color_FFFFFF_and_302F3D);
        bindingDialog.setWidthRatio(0.8d);
        bindingDialog.setCornerRadius(8);
        bindingDialog.setCornerRadii(8, 8, 0, 0);
        bindingDialog.setDismissOnClick(R.id.btnCancel);
        DialogServiceHelpBinding binding = bindingDialog.getBinding();
        View[] viewArr = {binding.topItem, binding.middleItem, binding.bottomItem};
        for (int i = 0; i < 3; i++) {
            View view = viewArr[i];
            if (view != null) {
                CommonUtils.clicks(view, "$this$clicks", view)
                        .subscribe(new ServiceHelpClickHandler<>(view, binding, bindingDialog, appCompatActivity), ClickErrorLogger.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
        }
        bindingDialog.setCanceledOnTouchOutside(false);
        bindingDialog.setCancelable(false);
        bindingDialog.show();
    }

    /**
     * Asks for confirmation before leaving: no cancel action is passed, and the continue button
     * runs FinishActivityAction on the activity. Mask 72 sets bit 64, so the dialog is shown; see
     * showDoubleButtonDialog.
     */
    public static final void showBackConfirmDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        String string = activity.getString(R.string.tip);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.tip)");
        String string2 = activity.getString(R.string.im_auto_input_back);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.im_auto_input_back)");
        showDoubleButtonDialog(activity, string, string2, activity.getString(R.string.cancel), null, activity.getString(R.string.continue_hint), new FinishActivityAction(activity), false, 72);
    }

    /**
     * Bits 4 and 8 of i set the button label and the click action to null before delegating to
     * showSingleButtonDialog.
     */
    public static final BindingDialog<DialogSingleBtnLayoutBinding> showSingleButtonDialogDefault(Activity activity, String str, String str2, String str3, Function0<Unit> function0, int i) {
        if ((i & 4) != 0) {
            str3 = null;
        }
        if ((i & 8) != 0) {
            function0 = null;
        }
        return showSingleButtonDialog(activity, str, str2, str3, function0);
    }

    /**
     * Bit 4 sets the label to null, bit 16 sets show to true and bit 32 sets the gravity to 17,
     * which is Gravity.CENTER. function0 is passed through as given.
     */
    public static BindingDialog showSingleButtonDialogDefaults(Activity activity, String str, String str2, String str3, Function0 function0, boolean z, int i, int i2) {
        if ((i2 & 4) != 0) {
            str3 = null;
        }
        if ((i2 & 16) != 0) {
            z = true;
        }
        if ((i2 & 32) != 0) {
            i = 17;
        }
        return showSingleButtonDialogGravity(activity, str, str2, str3, function0, z, i);
    }

    /**
     * Returns "theme=dark" or "theme=light" from the context's dark mode state.
     */
    public static final String buildThemeParam(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return Intrinsics.stringPlus("theme=", ContextExtKt.isDarkMode(context) ? "dark" : "light");
    }

    /**
     * Returns a Kotlin Lazy, so the initializer from ActivityBindingInflater runs on first access
     * rather than at this call.
     */
    public static final <VB extends ViewBinding> Lazy<VB> activityViewBinding(ComponentActivity componentActivity, Function1<? super LayoutInflater, ? extends VB> function1) {
        Intrinsics.checkNotNullParameter(componentActivity, "<this>");
        Intrinsics.checkNotNullParameter(function1, "inflate");
        return LazyKt.lazy(ActivityBindingInflaterKt.ActivityBindingInflater(function1, componentActivity));
    }

    /**
     * The fragment is only null-checked; the returned delegate is built from the bind function
     * alone.
     */
    public static final <VB extends ViewBinding> FragmentBindingDelegate<VB> fragmentViewBinding(Fragment fragment, Function1<? super View, ? extends VB> function1) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(function1, "bind");
        return new FragmentBindingDelegate<>(function1);
    }

    /**
     * VIP and SVIP draw str2 with a horizontal gradient from the matching color array. Other
     * values, including null, set str2 as plain text. The gradient spans text size times character
     * count as an estimate of the text width, and CLAMP extends the edge colors past it. In the
     * gradient branches a null str2 becomes an empty string.
     */
    public static final void setVipText(TextView textView, String str, String str2) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        if (Intrinsics.areEqual(str, "VIP")) {
            RichTextBuilder richTextBuilder = new RichTextBuilder(textView);
            String text = str2 == null ? "" : str2;
            richTextBuilder.applyLast();
            richTextBuilder.type = 0;
            richTextBuilder.text = text;
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, textView.getPaint().getTextSize() * (str2 == null ? "" : str2).length(), 0.0f, textView.getResources().getIntArray(R.array.vip_text_color), null, Shader.TileMode.CLAMP);
            richTextBuilder.shader = linearGradient;
            richTextBuilder.shaderEnabled = true;
            richTextBuilder.create();
        } else if (Intrinsics.areEqual(str, "SVIP")) {
            RichTextBuilder richTextBuilder2 = new RichTextBuilder(textView);
            String text = str2 == null ? "" : str2;
            richTextBuilder2.applyLast();
            richTextBuilder2.type = 0;
            richTextBuilder2.text = text;
            LinearGradient linearGradient2 = new LinearGradient(0.0f, 0.0f, textView.getPaint().getTextSize() * (str2 == null ? "" : str2).length(), 0.0f, textView.getResources().getIntArray(R.array.sVip_text_color), null, Shader.TileMode.CLAMP);
            richTextBuilder2.shader = linearGradient2;
            richTextBuilder2.shaderEnabled = true;
            richTextBuilder2.create();
        } else {
            textView.setText(str2);
        }
    }

    /**
     * VIP and SVIP show their flag icons; any other value hides the view.
     */
    public static final void setVipFlag(ImageView imageView, String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        if (Intrinsics.areEqual(str, "VIP")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.vip_flag_tag);
        } else if (Intrinsics.areEqual(str, "SVIP")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.svip_flag_tag);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * ADMIN shows the official icon and VIP the VIP official icon; any other value hides the view.
     */
    public static final void setRoleBadge(ImageView imageView, String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        if (Intrinsics.areEqual(str, "ADMIN")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.ic_topic_official);
        } else if (Intrinsics.areEqual(str, "VIP")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.ic_topic_vip_official);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the first item through, then drops items for 500 ms on the computation scheduler, so a
     * quick double tap triggers one action.
     */
    public static final <T> Observable<T> throttleFirstClick(Observable<T> observable) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        Observable<T> throttleFirst = observable.throttleFirst(500L, unit, scheduler);
        Intrinsics.checkNotNullExpressionValue(throttleFirst, "throttleFirst(500, TimeUnit.MILLISECONDS)");
        return throttleFirst;
    }

    /**
     * When a user is logged in, runs the action right away and returns true, even if the action is
     * null. Otherwise it routes to the login path and returns false without running the action.
     */
    public static final boolean requireLogin(Function0<Unit> function0) {
        if (AppUtils.isLoggedIn()) {
            if (function0 != null) {
                function0.invoke();
            }
            return true;
        }
        CommonUtils.navigateRoute("/router/login", "path", "/router/login");
        return false;
    }

    /**
     * True only for content URIs whose authority is exactly media; null gives false.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Rejects Integer.MIN_VALUE, the value Glide uses for Target.SIZE_ORIGINAL, and requires a
     * width of at most 512 and a height of at most 384. For example, 512x384 passes and 513x10
     * fails.
     */
    public static boolean isSizeWithinLimit(int i, int i2) {
        return i != Integer.MIN_VALUE && i2 != Integer.MIN_VALUE && i <= 512 && i2 <= 384;
    }

    /**
     * Returns without loading when the context is a destroyed Activity, since Glide.with throws
     * for one. Other contexts always load. ImageLoadListener, given the view, is attached as the
     * request listener.
     */
    public static final void loadDrawableSafely(ImageView imageView, Context context, Drawable drawable) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        if ((context instanceof Activity) && ((Activity) context).isDestroyed()) {
            return;
        }
        ((RequestBuilder) Glide.with(context).load(drawable).diskCacheStrategy(DiskCacheStrategy.DATA)).listener(new ImageLoadListener(imageView)).into(imageView);
    }

    /**
     * Puts all fragments in one container in a single transaction. Index 0 replaces the
     * container's content and the rest are added. Only showIndex stays visible and may reach
     * RESUMED; the others are hidden and capped at STARTED. Tags are class names, so two fragments
     * of one class share a tag. An empty array throws, and a showIndex outside the range hides
     * them all.
     */
    public static final void showFragments(FragmentActivity activity, @IdRes int containerId, int showIndex, Fragment... fragments) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // The loop works on a copy of the varargs array.
        Fragment[] fragmentsCopy = Arrays.copyOf(fragments, fragments.length);
        int length = fragmentsCopy.length;
        int index = 0;
        if (length == 0) {
            throw new IllegalStateException("fragments must not empty");
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        int lastIndex = fragmentsCopy.length - 1;
        if (lastIndex >= 0) {
            while (true) {
                int next = index + 1;
                Fragment fragment = fragmentsCopy[index];
                // The first replaces what the container already holds (as after a restore); the
                // rest are added beside it, since a replace would remove the ones added before.
                if (index == 0) {
                    transaction.replace(containerId, fragment, fragment.getClass().getName());
                } else {
                    transaction.add(containerId, fragment, fragment.getClass().getName());
                }
                // Capping hidden fragments at STARTED means only the visible one gets onResume.
                if (showIndex == index) {
                    transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
                } else {
                    transaction.hide(fragment);
                    transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
                }
                if (next > lastIndex) {
                    break;
                }
                index = next;
            }
        }
        // commit is asynchronous: the fragments are attached after this returns, on a later
        // main-thread pass.
        transaction.commit();
    }

    /**
     * A null stream gives -1. Streams without mark support are wrapped in a
     * RecyclableBufferedInputStream backed by arrayPool, so each parser can rewind.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream stream,
            @NonNull ArrayPool arrayPool) throws IOException {
        if (stream == null) {
            return -1;
        }
        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, arrayPool);
        }
        // The mark limit of 5 × 1024 × 1024 bytes bounds how far a parser may read and still reset
        // to the start.
        stream.mark(5242880);
        return getOrientationInternal(parsers, stream, arrayPool);
    }

    /**
     * Expects a stream already marked by getOrientation, because the reset after each parser
     * relies on that mark. An empty parser list returns -1.
     */
    public static int getOrientationInternal(@NonNull List<ImageHeaderParser> parsers, InputStream stream, ArrayPool arrayPool) throws IOException {
        int size = parsers.size();
        // Parsers are tried in list order, and the first result other than -1 wins. List order is
        // therefore priority. The stream is reset after each parser.
        for (int i = 0; i < size; i++) {
            int orientation;
            try {
                orientation = parsers.get(i).getOrientation(stream, arrayPool);
            } finally {
                // reset sits in finally, so the stream is rewound even when a parser throws,
                // before the exception propagates.
                stream.reset();
            }
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Same wrapping and marking as getOrientation; a null stream gives UNKNOWN.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream stream,
            @NonNull ArrayPool arrayPool) throws IOException {
        if (stream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, arrayPool);
        }
        stream.mark(5242880);
        return getTypeInternal(parsers, stream);
    }

    /**
     * Needs a stream marked by getType; an empty parser list returns UNKNOWN. The array pool is
     * not passed on here.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getTypeInternal(@NonNull List<ImageHeaderParser> parsers, InputStream stream) throws IOException {
        int size = parsers.size();
        // The first parser that reports a type other than UNKNOWN decides the result. Later
        // parsers are not asked. The stream is reset after each parser.
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type;
            try {
                type = parsers.get(i).getType(stream);
            } finally {
                stream.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Uses isDp true, so values are scaled unless the three-argument form is called with false.
     */
    public static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition) throws IOException {
        return parseFloat(reader, composition, true);
    }

    public static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition, boolean isDp) throws IOException {
        // With isDp the parsed values are scaled by Utils.dpScale(). Otherwise the raw value is
        // kept.
        return AnimatableValueParser.parseFloat(reader, composition, isDp);
    }

    /**
     * With bit 0 of i set, sends the DTO to the fixed community-order add address through
     * RoomApi.addOrderRewardBuff.
     */
    public static Observable addCommunityOrder$default(RoomApi roomApi, String str, AddOrderRewardBuffInputDTO addOrderRewardBuffInputDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://play.service.example/web/community_order/add";
        } else {
            str2 = null;
        }
        return roomApi.addOrderRewardBuff(str2, addOrderRewardBuffInputDTO);
    }

    /**
     * With bit 0 set, sends the reply DTO to the fixed reply-add address through
     * TopicApi.replyComment.
     */
    public static Observable addReply$default(TopicApi topicApi, String str, TopicReplyCommentDTO topicReplyCommentDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://community.service.example/reply/add";
        } else {
            str2 = null;
        }
        return topicApi.replyComment(str2, topicReplyCommentDTO);
    }

    /**
     * With bit 0 set, submits the image-check DTO to the fixed image-check address.
     */
    public static Observable checkImage$default(ContentCheckApi contentCheckApi, String str, ImgCheckDTO imgCheckDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://oss.service.example/oss-web/check";
        } else {
            str2 = null;
        }
        return contentCheckApi.checkImage(str2, imgCheckDTO);
    }

    /**
     * With bit 0 set, queries the fixed open-room-number check address with the room detail DTO.
     */
    public static Observable checkOpenRoomNumber$default(RoomApi roomApi, String str, RoomDetailDTO roomDetailDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://chatroom.service.example/mobile/room/check_open_room_number";
        } else {
            str2 = null;
        }
        return roomApi.checkOpenRoomNumber(str2, roomDetailDTO);
    }

    /**
     * With bit 0 set, queries the fixed reward-user check address with the room detail DTO.
     */
    public static Observable checkRewardUser$default(RoomApi roomApi, String str, RoomDetailDTO roomDetailDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://chatroom.service.example/mobile/room_user/check_reward_user";
        } else {
            str2 = null;
        }
        return roomApi.checkRewardUser(str2, roomDetailDTO);
    }

    /**
     * With bit 0 set, sends the password DTO to the fixed room-password check address through
     * RoomApi.setRoomPassword.
     */
    public static Observable checkRoomPassword$default(RoomApi roomApi, String str, RoomPasswordDTO roomPasswordDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://chatroom.service.example/mobile/room/check_room_passwd";
        } else {
            str2 = null;
        }
        return roomApi.setRoomPassword(str2, roomPasswordDTO);
    }

    /**
     * With bit 0 set, checks the share-link DTO at the fixed share-link check address.
     */
    public static Observable checkShareLink$default(TopicApi topicApi, String str, CheckShareLinkDTO checkShareLinkDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://community.service.example/check/share-link";
        } else {
            str2 = null;
        }
        return topicApi.checkShareLink(str2, checkShareLinkDTO);
    }

    /**
     * With bit 0 set, submits the text DTO to the fixed text-check address.
     */
    public static Observable checkText$default(ContentCheckApi contentCheckApi, String str, TextCheckDTO textCheckDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://oss.service.example/sig-web/check_text";
        } else {
            str2 = null;
        }
        return contentCheckApi.checkText(str2, textCheckDTO);
    }

    /**
     * Takes no body; with bit 0 set, calls the fixed voice-and-chat presence check address.
     */
    public static Observable checkUserInVoice$default(RoomApi roomApi, String str, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://chatroom.service.example/agora/check_user_in_voice_and_chat";
        } else {
            str2 = null;
        }
        return roomApi.checkUserInVoice(str2);
    }

    /**
     * With bit 0 set, posts the checkout DTO to the fixed cashier checkout address through
     * OrderApi.
     */
    public static Observable checkoutCashier$default(OrderApi orderApi, String str, CheckOutDTO checkOutDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://pay.service.example/web/pay/cashier/checkout";
        } else {
            str2 = null;
        }
        return orderApi.checkOut(str2, checkOutDTO);
    }

    /**
     * Same checkout address as the OrderApi overload, sent through RoomApi.checkOut instead.
     */
    public static Observable checkoutCashier$default(RoomApi roomApi, String str, CheckOutDTO checkOutDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://pay.service.example/web/pay/cashier/checkout";
        } else {
            str2 = null;
        }
        return roomApi.checkOut(str2, checkOutDTO);
    }

    /**
     * With bit 0 set, sends the id DTO to the fixed comment-reply delete address through
     * removeComment.
     */
    public static Observable deleteCommentReply$default(TopicApi topicApi, String str, IdDTO idDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://community.service.example/comment_reply/del";
        } else {
            str2 = null;
        }
        return topicApi.removeComment(str2, idDTO);
    }

    /**
     * With bit 0 set, the request carries an AppUpdateDTO built with no arguments, so every field
     * takes its own default.
     */
    public static Observable fetchAppUpdate$default(AppApi appApi, AppUpdateDTO appUpdateDTO, int i, Object obj) {
        AppUpdateDTO appUpdateDTO2;
        if ((i & 1) != 0) {
            appUpdateDTO2 = new AppUpdateDTO();
        } else {
            appUpdateDTO2 = null;
        }
        // checkAppVersion receives the DTO as its only argument; no address is passed here.
        return appApi.checkAppVersion(appUpdateDTO2);
    }

    /**
     * With bit 0 set, fetches comments for the query DTO from the fixed comment-list address.
     */
    public static Observable fetchCommentList$default(TopicApi topicApi, String str, QueryTopicCommentDTO queryTopicCommentDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://community.service.example/comment/comment_list";
        } else {
            str2 = null;
        }
        return topicApi.getTopicComments(str2, queryTopicCommentDTO);
    }

    /**
     * Here the address is the second argument, so bit 1 (value 2) selects the fixed fleet-list
     * address. getRoomNames takes the type DTO first.
     */
    public static Observable fetchFleetList$default(RoomApi roomApi, TypeDTO typeDTO, String str, int i, Object obj) {
        String str2;
        if ((i & 2) != 0) {
            str2 = "https://chatroom.service.example/mobile/room_name/fleet_list_v2";
        } else {
            str2 = null;
        }
        return roomApi.getRoomNames(typeDTO, str2);
    }

    /**
     * The address is second, so bit 1 (value 2) selects the fixed ia address, which is passed
     * after the DTO to submitIaRecord.
     */
    public static Observable fetchIa$default(ImOrderApi imOrderApi, IADTO iadto, String str, int i, Object obj) {
        String str2;
        if ((i & 2) != 0) {
            str2 = "https://message.service.example/web/common/ia";
        } else {
            str2 = null;
        }
        return imOrderApi.submitIaRecord(iadto, str2);
    }

    /**
     * With bit 0 set, calls getLotteryTime with the fixed lottery countdown address.
     */
    public static Observable fetchLotteryCountdown$default(CatApi catApi, String str, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://cat.service.example/lottery/lottery_times_countdown";
        } else {
            str2 = null;
        }
        return catApi.getLotteryTime(str2);
    }

    /**
     * Uses the same getLotteryTime method as fetchLotteryCountdown, but bit 0 passes the
     * lottery-times address, so the two differ only by address.
     */
    public static Observable fetchLotteryTimes$default(CatApi catApi, String str, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://cat.service.example/lottery/ev_lottery_times";
        } else {
            str2 = null;
        }
        return catApi.getLotteryTime(str2);
    }

    /**
     * With bit 0 set, queries the fixed product-type attribute list address with the
     * match-condition DTO.
     */
    public static Observable fetchProductAttrs$default(MeetApi meetApi, String str, EpalMatchConditionDTO epalMatchConditionDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://community.service.example/product_type/attr_list";
        } else {
            str2 = null;
        }
        return meetApi.getMeetProductType(str2, epalMatchConditionDTO);
    }

    /**
     * With bit 0 set, fetches the room detail from the fixed room detail address.
     */
    public static Observable fetchRoomDetail$default(RoomApi roomApi, String str, RoomDetailDTO roomDetailDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://chatroom.service.example/mobile/room/detail";
        } else {
            str2 = null;
        }
        return roomApi.getRoomDetail(str2, roomDetailDTO);
    }

    /**
     * With bit 0 set, lists room users from the fixed room-user list address.
     */
    public static Observable fetchRoomUsers$default(RoomApi roomApi, String str, RoomListDTO roomListDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://chatroom.service.example/mobile/room_user/list";
        } else {
            str2 = null;
        }
        return roomApi.getRoomUsers(str2, roomListDTO);
    }

    /**
     * With bit 0 set, requests an RTC token for the DTO from the fixed token address.
     */
    public static Observable fetchRtcToken$default(TokenApi tokenApi, String str, RtcTokenDTO rtcTokenDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://chatroom.service.example/agora/gen_rtc_token";
        } else {
            str2 = null;
        }
        return tokenApi.getRtcToken(str2, rtcTokenDTO);
    }

    /**
     * With bit 0 set, fetches the user's cat skins from the fixed skin query address.
     */
    public static Observable fetchSkinQuery$default(CatApi catApi, String str, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://cat.service.example/lottery/query_user_skin";
        } else {
            str2 = null;
        }
        return catApi.getCatSkins(str2);
    }

    /**
     * The address is second, so bit 1 (value 2) selects the fixed STS token address, passed with
     * the bucket DTO.
     */
    public static Observable fetchStsToken$default(ContentCheckApi contentCheckApi, BucketDTO bucketDTO, String str, int i, Object obj) {
        String str2;
        if ((i & 2) != 0) {
            str2 = "https://oss.service.example/oss-web/get-sts-token";
        } else {
            str2 = null;
        }
        return contentCheckApi.getBucketInfo(bucketDTO, str2);
    }

    /**
     * Two independent defaults: bit 0 picks the fixed subscription product list address, and bit 1
     * swaps in a new SubPriceDTO. Mask 3 applies both.
     */
    public static Observable fetchSubscriptionProducts$default(UserApi userApi, String str, SubPriceDTO subPriceDTO, int i, Object obj) {
        String str2;
        SubPriceDTO subPriceDTO2;
        if ((i & 1) != 0) {
            str2 = "https://pay.service.example/web/pay/trade/subscription_product_list";
        } else {
            str2 = null;
        }
        if ((i & 2) != 0) {
            // Built with no arguments, so both SubPriceDTO fields take their defaults.
            subPriceDTO2 = new SubPriceDTO();
        } else {
            subPriceDTO2 = subPriceDTO;
        }
        return userApi.querySubPriceGroup(str2, subPriceDTO2);
    }

    /**
     * With bit 0 set, reads the vote list for the DTO from the fixed topic vote list address.
     */
    public static Observable fetchTopicVoteList$default(TopicApi topicApi, String str, TopicVoteDTO topicVoteDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://community.service.example/topic/vote/list";
        } else {
            str2 = null;
        }
        return topicApi.getTopicVote(str2, topicVoteDTO);
    }

    /**
     * The address is second, so bit 1 (value 2) selects the fixed unread-count address, passed
     * after the notice DTO.
     */
    public static Observable fetchUnreadCount$default(ImOrderApi imOrderApi, NoticeCountDTO noticeCountDTO, String str, int i, Object obj) {
        String str2;
        if ((i & 2) != 0) {
            str2 = "https://message.service.example/web/new_message/v3/un-read-count";
        } else {
            str2 = null;
        }
        return imOrderApi.listNoticeCounts(noticeCountDTO, str2);
    }

    /**
     * With bit 0 set, fetches server level info from the fixed product-type address through
     * getRoomGameCards.
     */
    public static Observable fetchUserServerLevel$default(TopicApi topicApi, String str, QueryRoomGameCardDTO queryRoomGameCardDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://community.service.example/product_type/query_user_server_level_info";
        } else {
            str2 = null;
        }
        return topicApi.getRoomGameCards(str2, queryRoomGameCardDTO);
    }

    /**
     * With bit 0 set, reads subscription info from the fixed user subscription address.
     */
    public static Observable fetchUserSubscription$default(WalletApi walletApi, String str, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://pay.service.example/web/pay/appStore/getUserSubscription";
        } else {
            str2 = null;
        }
        return walletApi.getUserSubInfo(str2);
    }

    /**
     * With bit 0 set, reads the wallet from the fixed wallet account address.
     */
    public static Observable fetchWallet$default(WalletApi walletApi, String str, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://pay.service.example/web/pay/account/wallet";
        } else {
            str2 = null;
        }
        return walletApi.getWallet(str2);
    }

    /**
     * With bit 0 set, saves the vote record DTO at the fixed vote record address.
     */
    public static Observable recordTopicVote$default(TopicApi topicApi, String str, TopicVoteDTO topicVoteDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://community.service.example/topic/vote/record/save";
        } else {
            str2 = null;
        }
        return topicApi.voteTopic(str2, topicVoteDTO);
    }

    /**
     * With bit 0 set, creates a room from the DTO at the fixed room save address.
     */
    public static Observable saveRoom$default(RoomApi roomApi, String str, RoomDTO roomDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://chatroom.service.example/mobile/room/save";
        } else {
            str2 = null;
        }
        return roomApi.createRoom(str2, roomDTO);
    }

    /**
     * With bit 0 set, sends the like DTO to the fixed like-or-cancel address; one address serves
     * both directions.
     */
    public static Observable toggleLike$default(TopicApi topicApi, String str, TopicAndCommentLikeDTO topicAndCommentLikeDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://community.service.example/liked/like_or_cancel";
        } else {
            str2 = null;
        }
        return topicApi.likeTopicOrComment(str2, topicAndCommentLikeDTO);
    }

    /**
     * With bit 0 set, updates a room from the DTO at the fixed room update address, which is
     * separate from saveRoom's save address.
     */
    public static Observable updateRoom$default(RoomApi roomApi, String str, RoomDTO roomDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://chatroom.service.example/mobile/room/update";
        } else {
            str2 = null;
        }
        return roomApi.updateRoom(str2, roomDTO);
    }

    /**
     * The address is second, so bit 1 (value 2) selects the fixed skin-or-background update
     * address, passed after the dress DTO.
     */
    public static Observable updateSkinOrBackground$default(CatApi catApi, CatDressDTO catDressDTO, String str, int i, Object obj) {
        String str2;
        if ((i & 2) != 0) {
            str2 = "https://cat.service.example/lottery/update_skin_or_background";
        } else {
            str2 = null;
        }
        return catApi.dressCat(catDressDTO, str2);
    }

    /**
     * With bit 0 set, sends the transaction DTO to the fixed receipt upload address through
     * validateTransaction.
     */
    public static Observable uploadGoogleReceipt$default(WalletApi walletApi, String str, ValidateTransactionDTO validateTransactionDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://pay.service.example/web/pay/appStore/uploadGoogleReceipt";
        } else {
            str2 = null;
        }
        return walletApi.validateTransaction(str2, validateTransactionDTO);
    }

    /**
     * The address is second, so bit 1 (value 2) selects the fixed image upload address, passed
     * after the multipart part.
     */
    public static Observable uploadImage$default(ContentCheckApi contentCheckApi, MultipartBody.Part part, String str, int i, Object obj) {
        String str2;
        if ((i & 2) != 0) {
            str2 = "https://oss.service.example/oss-web/upload-image";
        } else {
            str2 = null;
        }
        return contentCheckApi.uploadPicture(part, str2);
    }

    /**
     * With bit 0 set, reports leaving the room to the fixed user-leaves-room address through
     * exitRoom.
     */
    public static Observable userLeavesRoom$default(RoomApi roomApi, String str, RoomDetailDTO roomDetailDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://chatroom.service.example/mobile/room_mic/user_leaves_room";
        } else {
            str2 = null;
        }
        return roomApi.exitRoom(str2, roomDetailDTO);
    }

    /**
     * With bit 0 set, sends the transaction DTO to the fixed webhook address through
     * submitTransaction. The receipt upload wrapper sends the same DTO type to a different
     * address.
     */
    public static Observable verifyGoogleWebhook$default(WalletApi walletApi, String str, ValidateTransactionDTO validateTransactionDTO, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "https://pay.service.example/web/pay/webhooks/google";
        } else {
            str2 = null;
        }
        return walletApi.submitTransaction(str2, validateTransactionDTO);
    }

    /**
     * Styles the text of the tab's custom view. Style 0 uses the checked and unchecked tab colors,
     * style 1 uses white and the menu text color, and style 2 also swaps a rounded background. Any
     * other style only sets the size. A null tab or one with no custom view is skipped, and the
     * custom view must contain tvName.
     */
    public static final void styleTab(TabLayout.Tab tab, boolean selected, float textSize, int style) {
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView tvName = (TextView) customView.findViewById(R.id.tvName);
                tvName.setTextSize(textSize);
                if (style == 0) {
                    if (selected) {
                        tvName.setTextColor(customView.getContext().getColor(R.color.color_tab_checked));
                    } else {
                        tvName.setTextColor(customView.getContext().getColor(R.color.color_tab_unchecked));
                    }
                } else if (style == 1) {
                    if (selected) {
                        tvName.setTextColor(customView.getContext().getColor(R.color.white));
                    } else {
                        tvName.setTextColor(customView.getContext().getColor(R.color.colorMenuText));
                    }
                } else if (style == 2) {
                    if (selected) {
                        tvName.setBackgroundResource(R.drawable.shape_7041e6_r_40);
                        tvName.setTextColor(customView.getContext().getColor(R.color.white));
                        // The early return keeps the unselected background and color from
                        // overwriting the selected ones.
                        return;
                    }
                    tvName.setBackgroundResource(R.drawable.shape_e2e1f3_and_302f3d_r_40);
                    tvName.setTextColor(customView.getContext().getColor(R.color.color_120E1B_and_C4C3E6));
                }
            }
        }
    }

    /**
     * Bit 2 of tabStyles sets the text size to 18, and bit 4 forces style 0 before delegating.
     */
    public static void styleTab(TabLayout.Tab tab, boolean selected, float textSize, int style, int tabStyles) {
        if ((tabStyles & 2) != 0) {
            textSize = 18.0f;
        }
        styleTab(tab, selected, textSize, (tabStyles & 4) != 0 ? 0 : style);
    }

    /**
     * Copies the array into a list and delegates to setupTabs.
     */
    public static final void setupTabsArray(TabLayout tabLayout, LayoutInflater layoutInflater, String[] strArr, float textSizeRegular, float textSizeSelected, int style) {
        Intrinsics.checkNotNullParameter(tabLayout, "<this>");
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(strArr, "tabs");
        setupTabs(tabLayout, layoutInflater, ArraysKt.toMutableList(strArr), textSizeRegular, textSizeSelected, style);
    }

    /**
     * Gives each existing tab a custom view inflated from layout_tab_item and set to the list
     * text. The tab layout must already hold that many tabs, since getTabAt returns null past the
     * end and such a tab gets no view. The first tab is styled as selected with textSizeSelected
     * and the rest with textSizeRegular. An empty list changes nothing.
     */
    public static final void setupTabs(TabLayout tabLayout, LayoutInflater layoutInflater, List<String> list, float textSizeRegular, float textSizeSelected, int style) {
        Intrinsics.checkNotNullParameter(tabLayout, "<this>");
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(list, "tabs");
        int size = list.size() - 1;
        if (size >= 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                View inflate = layoutInflater.inflate(R.layout.layout_tab_item, null);
                Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R.layout.layout_tab_item, null)");
                ((TextView) inflate.findViewById(R.id.tvName)).setText(list.get(i));
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null) {
                    tabAt.setCustomView(inflate);
                }
                if (i == 0) {
                    styleTab(tabAt, true, textSizeSelected, style);
                } else {
                    styleTab(tabAt, false, textSizeRegular, style);
                }
                if (i2 > size) {
                    return;
                }
                i = i2;
            }
        }
    }

    /**
     * Bit 16 of i2 sets the style to 0; the text sizes have no default here.
     */
    public static void setupTabs$default(TabLayout tabLayout, LayoutInflater layoutInflater, String[] strArr, float f, float f2, int i, int i2) {
        if ((i2 & 16) != 0) {
            i = 0;
        }
        setupTabsArray(tabLayout, layoutInflater, strArr, f, f2, i);
    }

    /**
     * Builds a new Gson for each call; malformed JSON throws JsonSyntaxException.
     */
    public static final <T> T fromJson(Class<T> cls, String str) throws JsonSyntaxException {
        Intrinsics.checkNotNullParameter(cls, "t");
        Intrinsics.checkNotNullParameter(str, "param");
        return new Gson().fromJson(str, cls);
    }

    /**
     * Converts a map to an object by serializing it to JSON and parsing that into cls, so map keys
     * bind to fields the same way JSON keys do.
     */
    public static final <T> T fromMap(Class<T> cls, Map<String, ? extends Object> map) throws JsonSyntaxException {
        Intrinsics.checkNotNullParameter(cls, "t");
        Intrinsics.checkNotNullParameter(map, "param");
        return new Gson().fromJson(new Gson().toJson(map), cls);
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters. Each byte is masked with
     * 255 to avoid sign extension and padded to two digits, so 0x0a gives "0a" and -1 gives "ff".
     * If MD5 is unavailable, the stack trace is printed and an empty string is returned.
     */
    public static final String md5(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance(\"MD5\")");
            byte[] bytes = str.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] digest = instance.digest(bytes);
            Intrinsics.checkNotNullExpressionValue(digest, "instance.digest(this.toByteArray())");
            StringBuffer stringBuffer = new StringBuffer();
            for (byte digestByte : digest) {
                String hexString = Integer.toHexString(digestByte & 255);
                if (hexString.length() < 2) {
                    hexString = Intrinsics.stringPlus("0", hexString);
                }
                stringBuffer.append(hexString);
            }
            String stringBuffer2 = stringBuffer.toString();
            Intrinsics.checkNotNullExpressionValue(stringBuffer2, "sb.toString()");
            return stringBuffer2;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only ApiException messages are passed through, and a null message becomes empty text. Every
     * other throwable maps to the fixed unstable-network text.
     */
    public static final String errorMessageOf(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        if (th instanceof ApiException) {
            String message = th.getMessage();
            if (message == null) {
                return "";
            }
            return message;
        }
        return "Your network is unstable, please try again";
    }

    public static final MultipartBody.Part buildImagePart(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        Context context = EpalApplication.instance;
        UriRequestBody uriRequestBody = new UriRequestBody(MediaType.Companion.parse("image/*"), context == null ? null : context.getContentResolver(), uri);
        String key = UUID.randomUUID().toString() + System.currentTimeMillis() / 1000 + ".jpg";
        return MultipartBody.Part.Companion.createFormData("file", key, uriRequestBody);
    }

    /**
     * Plays the slide-out-to-bottom exit that matches withSlideInFromBottom.
     * overridePendingTransition only takes effect when called right after finish or startActivity.
     */
    public static final void overrideSlideOutTransition(AppCompatActivity appCompatActivity) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "<this>");
        appCompatActivity.overridePendingTransition(R.anim.no_anim, R.anim.act_slide_out_from_bottom);
    }
}

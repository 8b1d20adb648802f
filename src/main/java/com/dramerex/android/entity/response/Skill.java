/*
 * Carries one skill listing: owner details, pricing and discount fields, levels, regions and
 * platforms, ratings, live state and a few flags. Small helpers join the platform and region name
 * lists with slashes and turn coded string or int fields into booleans. The class is Parcelable:
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR lets Android rebuild instances from a parcel. honorCount, legendsTag, serviceId,
 * serviceName, forYouFreeOrder, isPlaying, isLoading and locked are not written, so a rebuilt copy
 * holds their defaults.
 */
package com.dramerex.android.entity.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Skill implements Parcelable {
    /**
     * Initial value of priceUnit on new instances; the Parcel constructor overwrites it with
     * whatever was written.
     */
    public static final String DEFAULT_PRICE_UNIT = "UNIT_1";
    public int honorCount;
    public String legendsTag;
    public int serviceId;
    public String serviceName;
    public int id;
    public int userId;
    public String userName;
    public String userHead;
    public String userHeadImg;
    public String userAvatarFrame;
    public String name;
    public int shopId;
    public int snapshotId;
    /**
     * Starts at -1 instead of the int default 0, and parcelling keeps whatever value it holds.
     */
    public int auditStatus = -1;
    public String auditRemark;
    public String cover;
    public List<String> styleDesc;
    public String skill;
    public String skillShare;
    public String introductionSpeech;    //留言-技能音频
    public String introductionText;
    public String introduction;         //留言-技能文本
    public String invitationCode;
    public boolean isCustom = false;
    public String productTypePlatform;
    public String levelCode;
    public String userLevel;
    public String merchantLevel;
    public String level;
    public String nextMerchantLevel;
    public int sex = 2;
    public String levelName;
    /**
     * platform and platformName start as empty lists, so the join helpers work on a fresh
     * instance. After reading from a parcel they are whatever createStringArrayList returns.
     */
    public ArrayList<String> platform = new ArrayList<>();
    public ArrayList<String> platformName = new ArrayList<>();
    /**
     * Defaults to 200 with unit DEFAULT_PRICE_UNIT; both travel through the parcel, as a long and
     * a string.
     */
    public long price = 200L;
    public String priceUnit = DEFAULT_PRICE_UNIT;
    public String priceUnitDesc;
    public int productType;
    public String productName;
    public String receiptTime;
    public String regionCode;
    public List<String> regionName=new ArrayList<>();
    /**
     * Defaults to 1, so isRealtimeOnline() returns true until a different value is set.
     */
    public int realtimeOnlineStatus = 1;
    public String productExtendImg;
    public String coachApplyStatus;
    public String onlineStatus;
    public float score = 0;
    public String roleType;
    public String labelType;
    public int serveNum;     //接单数，需求数量
    public int recommendNum;   //推荐数量
    public int commentCount; //评论数量
    /**
     * Defaults to 0, so isOnline() returns false until status becomes 1.
     */
    public int status = 0; //服务状态
    public String discountType;
    public long discountPrice;
    public double discountAmount;
    public int age;
    public String languageName;
    public String memberType;
    public String skillType;
    public String discountUseType;
    public String discountNum;
    public long discountTime;
    public boolean birthdayWishes;
    public boolean setDiscount;
    public List<Tag> tagStats;
    public SkillScore extra;
    public boolean live = false;
    public boolean creator = false;
    public String liveCover;
    public String social;
    public int viewerCount;
    public String roleCode;
    public List<String> roleName;
    public String styleCode;
    public List<String> styleName;
    public String levelDesc;
    public String roleDesc;
    public String typeClassify;
    public String productCover;
    /**
     * These boxed Floats may be null. They are parcelled with writeValue/readValue so that null
     * survives the round trip, unlike the primitive score.
     */
    public Float responsesInTimeScore;
    public Float experiencePleasureScore;
    public Float friendlyScore;
    public Float technicalMeritScore;
    public int scoresNumber;
    public boolean forYouFreeOrder;
    public List<SkillService> serviceList;
    /**
     * select is parcelled as a byte. isPlaying, isLoading and locked below are not, so a parcelled
     * copy resets them to false.
     */
    public boolean select = false;

    public boolean isPlaying = false;
    public boolean isLoading = false;


    public boolean locked = false;

    /**
     * Joins platformName with "/" only between items: ["A","B","C"] gives "A/B/C" and an empty
     * list gives "". The separator test uses the builder's length, so a leading empty name drops
     * one slash: ["","B"] gives "B". platformName must be non-null for the loop.
     */
    public String getPretyPlatformName() {
        StringBuilder builder = new StringBuilder();
        for (String name : platformName) {
            if (builder.length() > 0) {
                builder.append("/");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    /**
     * Same join over regionName, so ["EU","NA"] gives "EU/NA".
     */
    public String getPretyServerName() {
        StringBuilder builder = new StringBuilder();
        for (String name : regionName) {
            if (builder.length() > 0) {
                builder.append("/");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    public boolean isRealtimeOnline() {
        return realtimeOnlineStatus == 1;
    }

    public boolean isOnline() {
        return status == 1;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so an unset labelType returns false before equals
     * could throw. Only the exact, case-sensitive "COACHING" returns true; the checks below follow
     * the same pattern.
     */
    public boolean isLegends() {
        if (TextUtils.isEmpty(labelType)) {
            return false;
        }
        return labelType.equals("COACHING");
    }

    public boolean isSharePromoOrder() {
        if (TextUtils.isEmpty(discountUseType)) {
            return false;
        }
        return discountUseType.equals("OUT");
    }

    public boolean buyGetOrder() {
        if (TextUtils.isEmpty(discountType)) {
            return false;
        }
        return discountType.equals("BUYER_GIFT");
    }

    public boolean freeOrder() {
        if (TextUtils.isEmpty(discountType)) {
            return false;
        }
        return discountType.equals("FREE_ORDER");
    }

    /**
     * True for any of three discountType codes. BUYER_GIFT and FREE_ORDER have their own checks
     * and return false here.
     */
    public boolean hasDiscount() {
        if (TextUtils.isEmpty(discountType)) {
            return false;
        }
        return discountType.equals("DISCOUNT") || discountType.equals("VIP_DISCOUNT") || discountType.equals("SVIP_DISCOUNT");
    }


    public boolean isCoverVideo() {
        if (TextUtils.isEmpty(skillType)) {
            return false;
        }
        return skillType.equals("V");
    }


    public Skill() {
    }

    /**
     * 0 tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format: each value must be read back at exactly this position by
     * Skill(Parcel), and a new field must go in at the same place in both. Booleans go out as a
     * byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.userHead);
        dest.writeString(this.userHeadImg);
        dest.writeString(this.userName);
        dest.writeString(this.userAvatarFrame);
        dest.writeString(this.name);
        dest.writeInt(this.shopId);
        dest.writeInt(this.snapshotId);
        dest.writeInt(this.auditStatus);
        dest.writeString(this.auditRemark);
        dest.writeString(this.cover);
        dest.writeString(this.skill);
        dest.writeString(this.skillShare);
        dest.writeString(this.introductionSpeech);
        dest.writeString(this.introductionText);
        dest.writeString(this.introduction);
        dest.writeString(this.invitationCode);
        dest.writeByte(this.isCustom ? (byte) 1 : (byte) 0);
        dest.writeString(this.productTypePlatform);
        dest.writeString(this.levelCode);
        dest.writeString(this.userLevel);
        dest.writeString(this.merchantLevel);
        dest.writeString(this.level);
        dest.writeInt(this.sex);
        dest.writeString(this.levelName);
        dest.writeStringList(this.platform);
        dest.writeStringList(this.platformName);
        dest.writeLong(this.price);
        dest.writeString(this.priceUnit);
        dest.writeString(this.priceUnitDesc);
        dest.writeInt(this.productType);
        dest.writeString(this.productName);
        dest.writeString(this.receiptTime);
        dest.writeString(this.regionCode);
        dest.writeStringList(this.regionName);
        dest.writeString(this.productExtendImg);
        dest.writeInt(this.realtimeOnlineStatus);
        dest.writeString(this.coachApplyStatus);
        dest.writeString(this.onlineStatus);
        dest.writeFloat(this.score);
        dest.writeString(this.roleType);
        dest.writeString(this.labelType);
        dest.writeInt(this.serveNum);
        dest.writeInt(this.recommendNum);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.status);
        dest.writeString(this.discountType);
        dest.writeLong(this.discountPrice);
        dest.writeDouble(this.discountAmount);
        dest.writeInt(this.age);
        dest.writeString(this.languageName);
        dest.writeString(this.memberType);
        dest.writeString(this.skillType);
        dest.writeString(this.discountUseType);
        dest.writeString(this.discountNum);
        dest.writeLong(this.discountTime);
        dest.writeByte(this.birthdayWishes ? (byte) 1 : (byte) 0);
        dest.writeByte(this.setDiscount ? (byte) 1 : (byte) 0);
        // The typed lists and the nested extra need Parcelable element types. writeParcelable
        // records the class of extra so the reader can rebuild it.
        dest.writeTypedList(this.tagStats);
        dest.writeParcelable(this.extra, flags);
        dest.writeByte(this.live ? (byte) 1 : (byte) 0);
        dest.writeByte(this.creator ? (byte) 1 : (byte) 0);
        dest.writeString(this.liveCover);
        dest.writeString(this.social);
        dest.writeInt(this.viewerCount);
        dest.writeString(this.roleCode);
        dest.writeStringList(this.roleName);
        dest.writeString(this.styleCode);
        dest.writeStringList(this.styleName);
        dest.writeString(this.levelDesc);
        dest.writeString(this.roleDesc);
        dest.writeString(this.typeClassify);
        dest.writeString(this.productCover);
        dest.writeString(this.nextMerchantLevel);
        // styleDesc is written here near the end, not where it is declared, and the reader takes
        // it at the same late position.
        dest.writeStringList(styleDesc);
        dest.writeValue(this.responsesInTimeScore);
        dest.writeValue(this.experiencePleasureScore);
        dest.writeValue(this.friendlyScore);
        dest.writeValue(this.technicalMeritScore);
        dest.writeInt(this.scoresNumber);
        dest.writeTypedList(this.serviceList);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. A shift of one field would misassign
     * every later value and can fail when a string slot meets an int. Fields not read here keep
     * their declared initialisers, for example honorCount 0 and locked false.
     */
    public Skill(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.userHead = in.readString();
        this.userHeadImg = in.readString();
        this.userName = in.readString();
        this.userAvatarFrame = in.readString();
        this.name = in.readString();
        this.shopId = in.readInt();
        this.snapshotId = in.readInt();
        this.auditStatus = in.readInt();
        this.auditRemark = in.readString();
        this.cover = in.readString();
        this.skill = in.readString();
        this.skillShare = in.readString();
        this.introductionSpeech = in.readString();
        this.introductionText = in.readString();
        this.introduction = in.readString();
        this.invitationCode = in.readString();
        // Any non-zero byte reads as true, which matches the writer's 1/0.
        this.isCustom = in.readByte() != 0;
        this.productTypePlatform = in.readString();
        this.levelCode = in.readString();
        this.userLevel = in.readString();
        this.merchantLevel = in.readString();
        this.level = in.readString();
        this.sex = in.readInt();
        this.levelName = in.readString();
        // createStringArrayList returns null when a null list was written, which replaces the
        // empty default lists.
        this.platform = in.createStringArrayList();
        this.platformName = in.createStringArrayList();
        this.price = in.readLong();
        this.priceUnit = in.readString();
        this.priceUnitDesc = in.readString();
        this.productType = in.readInt();
        this.productName = in.readString();
        this.receiptTime = in.readString();
        this.regionCode = in.readString();
        this.regionName = in.createStringArrayList();
        this.productExtendImg = in.readString();
        this.realtimeOnlineStatus = in.readInt();
        this.coachApplyStatus = in.readString();
        this.onlineStatus = in.readString();
        this.score = in.readFloat();
        this.roleType = in.readString();
        this.labelType = in.readString();
        this.serveNum = in.readInt();
        this.recommendNum = in.readInt();
        this.commentCount = in.readInt();
        this.status = in.readInt();
        this.discountType = in.readString();
        this.discountPrice = in.readLong();
        this.discountAmount = in.readDouble();
        this.age = in.readInt();
        this.languageName = in.readString();
        this.memberType = in.readString();
        this.skillType = in.readString();
        this.discountUseType = in.readString();
        this.discountNum = in.readString();
        this.discountTime = in.readLong();
        this.birthdayWishes = in.readByte() != 0;
        this.setDiscount = in.readByte() != 0;
        this.tagStats = in.createTypedArrayList(Tag.CREATOR);
        // Uses the class loader of SkillScore so the class named in the parcel can be found while
        // unmarshalling.
        this.extra = in.readParcelable(SkillScore.class.getClassLoader());
        this.live = in.readByte() != 0;
        this.creator = in.readByte() != 0;
        this.liveCover = in.readString();
        this.social = in.readString();
        this.viewerCount = in.readInt();
        this.roleCode = in.readString();
        this.roleName = in.createStringArrayList();
        this.styleCode = in.readString();
        this.styleName = in.createStringArrayList();
        this.levelDesc = in.readString();
        this.roleDesc = in.readString();
        this.typeClassify = in.readString();
        this.productCover = in.readString();
        this.nextMerchantLevel = in.readString();
        this.styleDesc = in.createStringArrayList();
        // readValue returns Object. The cast to Float holds because writeValue stored either a
        // boxed Float or null.
        this.responsesInTimeScore = (Float) in.readValue(Float.class.getClassLoader());
        this.experiencePleasureScore = (Float) in.readValue(Float.class.getClassLoader());
        this.friendlyScore = (Float) in.readValue(Float.class.getClassLoader());
        this.technicalMeritScore = (Float) in.readValue(Float.class.getClassLoader());
        this.scoresNumber = in.readInt();
        this.serviceList = in.createTypedArrayList(SkillService.CREATOR);
        this.select = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Skill objects and arrays;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Skill> CREATOR = new Parcelable.Creator<Skill>() {
        @Override
        public Skill createFromParcel(Parcel source) {
            return new Skill(source);
        }

        @Override
        public Skill[] newArray(int size) {
            return new Skill[size];
        }
    };
}

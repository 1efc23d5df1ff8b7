/*
 * Gson model of a server response: a status code and message, two plain strings, a click count, an
 * enable flag, and three lists of nested records. Only Expose fields are mapped when Gson is set
 * to require that annotation. The list fields start as null, and a key missing from the JSON
 * leaves them null rather than empty, so callers must check for null before iterating.
 */
package model.extra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MarketResponse {

    @Expose
    @SerializedName("msgcode")
    public Integer msgCode;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("firstone")
    public String firstOne;

    @Expose
    @SerializedName("secondone")
    public String secondOne;

    @Expose
    @SerializedName("click_count")
    public Integer clickCount;

    @Expose
    @SerializedName("is_enable")
    public Integer isEnable;


    @Expose
    @SerializedName("app_setting")
    public List<AppSetting> appSettings = null;


    @Expose
    @SerializedName("app_marketing")
    public List<MarketApp> appMarketing = null;


    @Expose
    @SerializedName("ad_library")
    public List<AdLibraryEntry> adLibrary = null;

    /**
     * Reads logo and screenshot URLs from "img_logo" and "img_screenshots", unlike the "image" and
     * "screenshot" keys used by AdLibraryItem.
     */
    public final class AdLibraryEntry {

        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("short_desc")
        public String shortDesc;

        @Expose
        @SerializedName("large_desc")
        public String largeDesc;

        @Expose
        @SerializedName("package_name")
        public String packageName;

        @Expose
        @SerializedName("btn_name")
        public String btnName;

        @Expose
        @SerializedName("policy_url")
        public String policyUrl;

        @Expose
        @SerializedName("img_logo")
        public String imgLogo;

        @Expose
        @SerializedName("img_screenshots")
        public String imgScreenshots;


    }

    /**
     * Supplies the text for the name and button label, the package name that is trimmed into a
     * store URI, and the logo URL that Glide loads.
     */
    public final class MarketApp {

        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("pkg_name")
        public String pkgName;

        @Expose
        @SerializedName("btn_name")
        public String btnName;

        @Expose
        @SerializedName("img_logo")
        public String imgLogo;
    }

    /**
     * Maps "external_package", "version_code" and "is_compulsory_update"; the two numbers are
     * boxed, so missing keys give null.
     */
    public final class AppSetting {

        @Expose
        @SerializedName("external_package")
        public String externalPackage;

        @Expose
        @SerializedName("version_code")
        public Integer versionCode;

        @Expose
        @SerializedName("is_compulsory_update")
        public Integer isCompulsoryUpdate;


    }
}

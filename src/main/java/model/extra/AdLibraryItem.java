/*
 * Serializable Gson model of one ad-library app: name, short and long descriptions, package name,
 * image and screenshot URLs, button label, policy URL and a priority value. SerializedName maps
 * the snake_case JSON keys, and Expose marks each field for a Gson instance built to skip fields
 * without it. largeDesc and isPriority are private and have no getters, so only the constructor or
 * Gson sets them. MarketResponse.AdLibraryEntry reads the keys "img_logo" and "img_screenshots",
 * while this class reads "image" and "screenshot", so JSON written for one class does not fill the
 * image fields of the other.
 */
package model.extra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AdLibraryItem implements Serializable {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("short_desc")
    public String shortDesc;

    @Expose
    @SerializedName("large_desc")
    private String largeDesc;


    @Expose
    @SerializedName("package_name")
    public String packageName;


    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("screenshot")
    public String screenshot;

    @Expose
    @SerializedName("btn_name")
    public String btnName;

    @Expose
    @SerializedName("policy_url")
    public String policyUrl;

    @Expose
    @SerializedName("is_priority")
    private Integer isPriority;

    /**
     * The int priority is autoboxed into the Integer field.
     */
    public AdLibraryItem(String name, String shortDesc, String largeDesc, String packageName, String image, String screenshot, String btnName, String policyUrl, int isPriority) {
        this.name = name;
        this.shortDesc = shortDesc;
        this.largeDesc = largeDesc;
        this.packageName = packageName;
        this.image = image;
        this.screenshot = screenshot;
        this.btnName = btnName;
        this.policyUrl = policyUrl;
        this.isPriority = isPriority;
    }


}

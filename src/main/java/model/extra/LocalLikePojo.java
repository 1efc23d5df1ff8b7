/*
 * Bean that holds the like, comment and visit counters for one post and one user id, with a getter
 * and setter for each field. @Keep stops code shrinking from removing or renaming the fields that
 * Gson reaches by reflection. Serializable lets an instance travel inside a Bundle or Intent
 * extra.
 */
package model.extra;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class LocalLikePojo implements Serializable {

    /**
     * The counters are boxed Integers, so a key missing from the JSON leaves the field null and
     * its getter returns null; unboxing that null into an int throws NullPointerException.
     */
    @Expose
    @SerializedName("data_id")
    private  Integer dataId;
    @Expose
    @SerializedName("post_type_id")
    private  Integer postTypeId;
    @Expose
    @SerializedName("user_id")
    private  String userId;
    /**
     * With no SerializedName, Gson uses the field name "isYouLiked" as the JSON key, unless the
     * Gson instance sets a naming policy.
     */
    @Expose
    private  Integer isYouLiked;
    @Expose
    @SerializedName("is_you_commented")
    private  Integer isYouCommented;
    @Expose
    @SerializedName("visit_count")
    private  Integer visitCount;
    @Expose
    @SerializedName("like_count")
    private  Integer likeCount;
    @Expose
    @SerializedName("comment_count")
    private  Integer commentCount;


    public LocalLikePojo(Integer dataId, Integer postTypeId, String userId, Integer isYouLiked, Integer isYouCommented, Integer visitCount, Integer likeCount, Integer commentCount) {
        this.dataId = dataId;
        this.postTypeId = postTypeId;
        this.userId = userId;
        this.isYouLiked = isYouLiked;
        this.isYouCommented = isYouCommented;
        this.visitCount = visitCount;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
    }

    public Integer getDataId() {
        return dataId;
    }

    public void setDataId(Integer dataId) {
        this.dataId = dataId;
    }

    public Integer getPostTypeId() {
        return postTypeId;
    }

    public void setPostTypeId(Integer postTypeId) {
        this.postTypeId = postTypeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getIsYouLiked() {
        return isYouLiked;
    }

    public void setIsYouLiked(Integer isYouLiked) {
        this.isYouLiked = isYouLiked;
    }

    public Integer getIsYouCommented() {
        return isYouCommented;
    }

    public void setIsYouCommented(Integer isYouCommented) {
        this.isYouCommented = isYouCommented;
    }

    public Integer getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

}

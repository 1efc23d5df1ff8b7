/*
 * Gson model of one dashboard page: the category id and name, and a list of posts, each with its
 * ids, author, texts, links, counters and the current user's liked and commented flags. Getters
 * return the parsed values. Only the post counters and the two flags have setters, so a post's
 * numbers can be changed in place after an action without fetching the page again. The post class
 * is Serializable, so one post can be passed where a Serializable is required, such as an Intent
 * extra.
 */
package model.extra;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of posts from post/getspecificdashboarddata/, after the msgcode and message every answer has.
 */
@Keep
public class DashPojo extends MsgPojo {
    @Expose
    @SerializedName("cat_id")
    private int catId;
    @Expose
    @SerializedName("cat_name")
    private String catName;
    /**
     * Null when the answer has no dashboard_list key, so check before iterating; an empty JSON
     * array gives an empty list instead.
     */
    @Expose
    @SerializedName("dashboard_list")
    private List<DashboardList> dashboardList;

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public List<DashboardList> getDashboardList() {
        // Returns the parsed list itself, so a change made through an item's setters is seen by
        // everything holding this page.
        return dashboardList;
    }

    /**
     * One post. The counters are plain ints, so a missing key reads as 0, never null.
     */
    @Keep
    public static class DashboardList implements Serializable {
        @Expose
        @SerializedName("module_data_id")
        private int moduleDataId;
        @Expose
        @SerializedName("post_type_id")
        private int postTypeId;
        @Expose
        @SerializedName("user_id")
        private String userId;
        @Expose
        @SerializedName("user_name")
        private String userName;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("text_one")
        private String textOne;
        @Expose
        @SerializedName("url")
        private String url;
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("visit_count")
        private int visitCount;
        @Expose
        @SerializedName("download_count")
        private int downloadCount;
        @Expose
        @SerializedName("like_count")
        private int likeCount;
        @Expose
        @SerializedName("comment_count")
        private int commentCount;
        @Expose
        @SerializedName("is_you_liked")
        private int isYouLiked;
        @Expose
        @SerializedName("is_you_commented")
        private int isYouCommented;

        public int getModuleDataId() {
            return moduleDataId;
        }

        public int getPostTypeId() {
            return postTypeId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getTitle() {
            return title;
        }

        public String getTextOne() {
            return textOne;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public int getVisitCount() {
            return visitCount;
        }

        /**
         * The counter setters change only this object; nothing here sends the new value to the
         * backend.
         */
        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public void setDownloadCount(int downloadCount) {
            this.downloadCount = downloadCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getIsYouLiked() {
            return isYouLiked;
        }

        public void setIsYouLiked(int isYouLiked) {
            this.isYouLiked = isYouLiked;
        }

        public void setIsYouCommented(int isYouCommented) {
            this.isYouCommented = isYouCommented;
        }
    }
}

/*
 * Plain holder for one video file: its name, content Uri, path, an integer type and, optionally,
 * sizes in KB and MB. It has no Gson annotations, and each field is read and written only through
 * its getter and setter.
 */
package model.extra;

import android.net.Uri;
import android.support.annotation.Keep;

@Keep
public class VidFilesPojo {
    private String name;
    private Uri uri;
    private String path;
    private int type;
    private long KB;
    private long MB;

    /**
     * KB and MB stay 0 until their setters are called.
     */
    public VidFilesPojo(String name, Uri uri, String path, int type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.type = type;
    }

    /**
     * Both sizes are stored exactly as given and nothing checks that they agree, so KB 2048 with
     * MB 5 is accepted.
     */
    public VidFilesPojo(String name, Uri uri, String path, int type, long KB, long MB) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.type = type;
        this.KB = KB;
        this.MB = MB;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getKB() {
        return KB;
    }

    public long  getMB() {
        return MB;
    }

    public void setMB(long MB) {
        this.MB = MB;
    }

    public void setKB(long KB) {
        this.KB = KB;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

package model.extra;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * A post's local details; the player only holds a field of this type.
 */
@Keep
public class LocalDetailPojo implements Serializable {
}

// Stand-in for PictureSelector + InsGallery (com.luck.picture.lib): a small working replacement with only the members this app calls.
package com.luck.picture.lib.engine;

/** Source of cached copies of remote media; the stand-in picker lists local files only and asks it nothing. */
public interface CacheResourcesEngine {
}

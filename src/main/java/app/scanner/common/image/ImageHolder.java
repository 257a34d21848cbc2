package app.scanner.common.image;

import app.media.MediaHolder;

/**
 * MediaHolder under the name the other version's screens use: ImageHolder.uri and
 * ImageHolder.bitmap are MediaHolder's own fields.
 */
public abstract class ImageHolder extends MediaHolder {
}

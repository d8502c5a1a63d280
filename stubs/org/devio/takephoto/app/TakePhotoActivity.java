// Stand-in for org.devio.takephoto.app.TakePhotoActivity (TakePhoto library, not served by any
// registry). The app only uses this class's name as a log tag.
package org.devio.takephoto.app;

/**
 * In the library a ready-made Activity that hosts a TakePhoto. Here only its name is used (as a
 * log tag), so it holds nothing.
 */
public class TakePhotoActivity {
}

/*
 * Holds app-wide constants: a request code and a file name for picture cropping, and a picture
 * directory under external storage that is resolved when the class loads.
 */
package com.sysavan.atl.atland.base;

import android.os.Environment;

public class Constant {


    public static final int REQUEST_CODE_CROP_PICTURE = 0x04;

    public static final String CROP_IMAGE_FILE_NAME = "CROP_IMAGE_FILE_NAME.png";

    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/EdenCityPicture/";

}

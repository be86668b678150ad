/*
 * Converts texture and colour choices between forms: colour names to jPCT RGBColor values, and the
 * five picture drawables to their stored names and back. It can also step to the next picture in a
 * cycle. Unknown non-null inputs fall back to a default instead of failing.
 */
package com.ixdatia.ball.shared;

import com.ixdatia.ballbelgium.R;
import com.threed.jpct.RGBColor;

/**
 * Texture utils and color filters
 */
public class TextureUtils {

    /**
     * Returns a color by name
     */
    public static RGBColor colorForName(String colorName) {
        // Matching is exact and case-sensitive. Null gives black, and any unrecognised name, such
        // as "blue", gives the same (50, 50, 100) as "Dark Blue".
        if (colorName == null) {
            return new RGBColor(0, 0, 0);
        }
        if (colorName.equals("Black")) {
            return new RGBColor(0, 0, 0);
        } else if (colorName.equals("Dark Blue")) {
            return new RGBColor(50, 50, 100);
        } else if (colorName.equals("Dark Green")) {
            return new RGBColor(50, 100, 50);
        }
        return new RGBColor(50, 50, 100);
    }

    /**
     * Returns the picture that follows the given one, wrapping back to the first
     */
    public static int nextPicture(int textureId) {
        // Starts at picture1, so both picture5 and any unrecognised id wrap to picture1; for
        // example, picture3 gives picture4.
        int newTextureId = R.drawable.picture1;
        if (textureId != R.drawable.picture5) {
            if (textureId == R.drawable.picture1) {
                newTextureId = R.drawable.picture2;
            } else if (textureId == R.drawable.picture2) {
                newTextureId = R.drawable.picture3;
            } else if (textureId == R.drawable.picture3) {
                newTextureId = R.drawable.picture4;
            } else if (textureId == R.drawable.picture4) {
                newTextureId = R.drawable.picture5;
            }
        }
        return newTextureId;
    }


    /**
     * Inverse of pictureResource for the five known drawables; any other id gives "picture1".
     */
    public static String pictureName(int picture_id) {
        String name = "picture1";
        if (picture_id == R.drawable.picture1) {
            name = "picture1";
        } else if (picture_id == R.drawable.picture2) {
            name = "picture2";
        } else if (picture_id == R.drawable.picture3) {
            name = "picture3";
        } else if (picture_id == R.drawable.picture4) {
            name = "picture4";
        } else if (picture_id == R.drawable.picture5) {
            name = "picture5";
        }
        return name;
    }

    /**
     * Calls equals on name, so null throws NullPointerException. Unknown names give picture1,
     * matching the default that SphereSettings uses for the texture preference.
     */
    public static int pictureResource(String name) {
        int picture = R.drawable.picture1;
        if (name.equals("picture1")) {
            picture = R.drawable.picture1;
        } else if (name.equals("picture2")) {
            picture = R.drawable.picture2;
        } else if (name.equals("picture3")) {
            picture = R.drawable.picture3;
        } else if (name.equals("picture4")) {
            picture = R.drawable.picture4;
        } else if (name.equals("picture5")) {
            picture = R.drawable.picture5;
        }
        return picture;
    }
}

/*
 * Small helpers: one looks up a drawable resource id from an image name, dropping a trailing .png,
 * and one turns an alternative index into a letter.
 */
package se.obvodor.trafikteori;

import android.content.Context;

public class Util {

  static int imageResource(Context context, String imageName) {
    if (imageName.endsWith(".png")) {
      imageName = imageName.substring(0, imageName.length() - 4);
    }
    return context
        .getResources()
        .getIdentifier(imageName, "drawable", context.getPackageName());
  }

  static String prefixForAlternative(int alternative) {
    // Adds 65, the code of 'A', to the index, so 0 gives "A" and 2 gives "C".
    return "" + ((char) (alternative + 65));
  }
}

/*
 * Inflates every generated view binding class against the app theme and checks that each gives a
 * root view. The classes are found by listing the databinding source folder, so a new binding is
 * covered without changing the test.
 */
package se.obvodor.trafikteori;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class BindingTest extends AppTestCase {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The theme wrapper lets theme attributes in the layouts resolve during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative to the working directory of the test run; listFiles gives null if
        // the folder is not there.
        File[] sources = new File("src/main/java/se/obvodor/trafikteori/databinding").listFiles();
        assertNotNull(sources);
        for (File source : sources) {
            // "FooBinding.java" becomes the class name
            // se.obvodor.trafikteori.databinding.FooBinding.
            String name = "se.obvodor.trafikteori.databinding." + source.getName().replace(".java", "");
            Class<?> type = Class.forName(name);
            ViewBinding binding = (ViewBinding) type
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, new FrameLayout(context), false);
            assertNotNull(name, binding.getRoot());
        }
    }
}

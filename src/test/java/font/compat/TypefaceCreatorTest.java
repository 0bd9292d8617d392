package font.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;

import com.dot.tbc.R;

import fontprovider.FontFileSpec;

import fontresources.FontRequest.FontFamilyEntry;
import fontresources.FontRequest.FontFileEntry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypefaceCreatorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();
    private final TypefaceCreator legacy = new TypefaceCreator();
    private final Api29TypefaceCreator api29 = new Api29TypefaceCreator();

    private static byte[] font() throws IOException {
        try (InputStream in = TypefaceCreatorTest.class.getResourceAsStream("/fonts/NotoSansLydian-Regular.ttf")) {
            return in.readAllBytes();
        }
    }

    private Uri file(String name, byte[] bytes) throws IOException {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void api29BuildsFromEntriesFilesAndResourceWithTheAskedStyle() throws IOException {
        FontFamilyEntry family = new FontFamilyEntry(new FontFileEntry[] {new FontFileEntry(R.font.lydian, 400, false, 0, null)});
        assertNotNull(api29.createFromFontInfo(context, family, res, Typeface.NORMAL));
        Typeface boldItalic = api29.createFromFontFiles(context,
                new FontFileSpec[] {new FontFileSpec(file("a.ttf", font()), 0, 400, false)}, Typeface.BOLD_ITALIC);
        assertTrue(boldItalic.isBold() && boldItalic.isItalic());
        assertNotNull(api29.createFromResourcesFamilyXml(context, res, R.font.lydian, null, Typeface.NORMAL));
    }

    @Test
    public void api29ReturnsNullWithoutFontsAndRefusesLegacyCalls() throws IOException {
        FontFileSpec junk = new FontFileSpec(file("junk.ttf", new byte[64]), 0, 400, false);
        assertNull(api29.createFromFontFiles(context, new FontFileSpec[] {junk}, Typeface.NORMAL));
        FontFamilyEntry noFont = new FontFamilyEntry(new FontFileEntry[] {new FontFileEntry(R.string.app_name, 400, false, 0, null)});
        assertNull(api29.createFromFontInfo(context, noFont, res, Typeface.NORMAL));
        assertThrows(RuntimeException.class, () -> api29.createFromInputStream(context, new ByteArrayInputStream(font())));
        assertThrows(RuntimeException.class, () -> api29.findBestFont(new FontFileSpec[] {junk}, Typeface.NORMAL));
    }

    @Test
    public void legacyBuildsFromStreamAndDeletesItsTempFile() throws IOException {
        assertNotNull(legacy.createFromInputStream(context, new ByteArrayInputStream(font())));
        assertEquals(0, context.getCacheDir().list().length);
    }

    @Test
    public void findBestFontPicksClosestWeightThenItalic() {
        FontFileSpec regular = new FontFileSpec(null, 0, 400, false);
        FontFileSpec bold = new FontFileSpec(null, 0, 700, false);
        FontFileSpec boldItalic = new FontFileSpec(null, 0, 700, true);
        FontFileSpec[] fonts = {regular, bold, boldItalic};
        assertEquals(regular, legacy.findBestFont(fonts, Typeface.NORMAL));
        assertEquals(bold, legacy.findBestFont(fonts, Typeface.BOLD));
        assertEquals(boldItalic, legacy.findBestFont(fonts, Typeface.BOLD_ITALIC));
        assertEquals(regular, legacy.findBestFont(new FontFileSpec[] {regular, boldItalic}, Typeface.ITALIC));
    }

    @Test
    public void legacyFamilyAndFilesUseTheClosestEntry() throws IOException {
        FontFamilyEntry family = new FontFamilyEntry(new FontFileEntry[] {
                new FontFileEntry(R.string.app_name, 400, false, 0, null), new FontFileEntry(R.font.lydian, 700, false, 0, null)});
        assertNotNull(legacy.createFromFontInfo(context, family, res, Typeface.BOLD));
        assertNull(legacy.createFromFontInfo(context, family, res, Typeface.NORMAL));
        FontFileSpec[] files = {new FontFileSpec(Uri.fromFile(new File(context.getFilesDir(), "missing.ttf")), 0, 400, false),
                new FontFileSpec(file("a.ttf", font()), 0, 700, false)};
        assertNotNull(legacy.createFromFontFiles(context, files, Typeface.BOLD));
        assertNull(legacy.createFromFontFiles(context, files, Typeface.NORMAL));
    }

    @Test
    public void mapFileToBufferMapsTheWholeFile() throws IOException {
        assertEquals(font().length, TypefaceCompatUtil.mapFileToBuffer(context, file("a.ttf", font())).capacity());
    }
}

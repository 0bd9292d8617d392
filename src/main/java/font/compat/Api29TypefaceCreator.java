/*
 * Builds Typefaces with the Font and FontFamily builders from API 29, instead of the base class's
 * temp-file route. Each list of font entries becomes one FontFamily; entries that fail to load are
 * skipped. The family then becomes a Typeface styled by the requested BOLD and ITALIC bits, and
 * every failure yields null. The stream and best-match helpers of the base class are not used here
 * and throw if called.
 */
package font.compat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import fontprovider.FontFileSpec;

import fontresources.FontRequest;

import java.io.IOException;
import java.io.InputStream;

public final class Api29TypefaceCreator extends TypefaceCreator {

    @Override
    public final Typeface createFromFontInfo(Context context, FontRequest.FontFamilyEntry familyEntry, Resources resources, int style){
        try {
            // Stays null until the first font loads, because FontFamily.Builder needs a font in
            // its constructor.
            FontFamily.Builder builder = null;
            for (FontRequest.FontFileEntry fontFileEntry : familyEntry.entries) {
                try {
                    Font font = new Font.Builder(resources, fontFileEntry.resourceId)
                            .setWeight(fontFileEntry.weight).setSlant(fontFileEntry.italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT).setTtcIndex(fontFileEntry.ttcIndex).setFontVariationSettings(fontFileEntry.variationSettings).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException ignored) {}
            }
            // Reached when the entry list is empty or every font failed to load.
            if (builder == null) {
                return null;
            }
            FontFamily family = builder.build();
            // Example: style Typeface.BOLD_ITALIC (3) sets both bits and gives bold weight with
            // italic slant; style 0 gives normal weight, upright.
            FontStyle fontStyle = new FontStyle((style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL,
                    (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
            // setStyle gives the weight and slant used to pick a font from the family.
            return new Typeface.CustomFallbackBuilder(family).setStyle(fontStyle).build();
        } catch (Exception ignored) {
            return null;
        }

    }

    @Override
    public final Typeface createFromFontFiles(Context context, FontFileSpec[] fonts, int style){
        ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder builder = null;
            for (FontFileSpec fileEntry : fonts) {
                // Try-with-resources closes the descriptor after Font.Builder has read it. A null
                // descriptor from the resolver skips only that entry.
                try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(fileEntry.uri, "r", null)) {
                    if (pfd == null) {
                        continue;
                    }
                    Font font = new Font.Builder(pfd)
                            .setWeight(fileEntry.weight).setSlant(fileEntry.italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT).setTtcIndex(fileEntry.ttcIndex).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException ignored) {}
            }
            if (builder == null) {
                return null;
            }
            FontFamily family = builder.build();
            FontStyle fontStyle = new FontStyle((style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL,
                    (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
            return new Typeface.CustomFallbackBuilder(family).setStyle(fontStyle).build();
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final Typeface createFromInputStream(Context context, InputStream inputStream){
        // The overridden creation methods above never call this, so it is not reached through
        // them.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final FontFileSpec findBestFont(FontFileSpec[] fonts, int style){
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromResourcesFamilyXml(Context context, Resources resources, int id, String str, int style){
        try {
            Font font = new Font.Builder(resources, id).build();
            FontFamily family = new FontFamily.Builder(font).build();
            // The style comes from the font itself, so the style and str arguments are ignored.
            return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
        } catch (Exception ignored) {
            return null;
        }
    }
}

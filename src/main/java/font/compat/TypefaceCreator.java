/*
 * Base typeface loader that can only build a Typeface from a file path. It picks the one font in a
 * set closest to the requested style and copies it from a resource or content URI into a temp
 * cache file. It then loads that file with Typeface.createFromFile and deletes it afterwards.
 * Subclasses such as Api29TypefaceCreator override these methods.
 */
package font.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.FontStyle;

import fontprovider.FontFileSpec;

import fontresources.FontRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceCreator {
    @SuppressLint("BanConcurrentHashMap")
    public ConcurrentHashMap<Long, FontRequest.FontFamilyEntry> typefaceCache = new ConcurrentHashMap<>();

    public Typeface createFromFontInfo(Context context, FontRequest.FontFamilyEntry familyEntry, Resources resources, int style){
        // Only the best-matching entry is loaded; the other fonts in the family are not used.
        FontRequest.FontFileEntry entry = selectBestFont(familyEntry.entries, style, new FontFileEntryAttributes());
        if (entry == null) {
            return null;
        }
        return createFromResourcesFamilyXml(context, resources, entry.resourceId, null, style);
    }

    public Typeface createFromFontFiles(Context context, FontFileSpec[] fonts, int style){
        FontFileSpec font = findBestFont(fonts, style);
        if (font == null) {
            return null;
        }
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(font.uri);
            return createFromInputStream(context, is);
        } catch (IOException ignored) {
            return null;
        } finally {
            // Closing here covers both success and IOException, because createFromInputStream does
            // not close the stream it is given.
            TypefaceCompatUtil.closeQuietly(is);
        }
    }

    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        File tempFile = TypefaceCompatUtil.getTempFile(context);
        if (tempFile == null) {
            return null;
        }

        try {
            // A failed copy returns null, but the finally still deletes the partly written file.
            if (!TypefaceCompatUtil.writeStreamToFile(tempFile, inputStream)) {
                return null;
            }
            // 现在在cache目录下使用可查询的临时文件
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException ignored) {
            return null;
        } finally {
            // 删除缓存下的临时文件
            tempFile.delete();
        }
    }

    public interface FontAttributes<T> {
        int getWeight(T t);
        boolean isItalic(T t);
    }

    public FontFileSpec findBestFont(FontFileSpec[] fonts, int style) {
        return selectBestFont(fonts, style, new FontFileSpecAttributes());
    }

    public static <T> T selectBestFont(T[] fonts, int style, FontAttributes<T> attrs) {
        // Only the BOLD and ITALIC bits of style matter: BOLD maps to weight 700, otherwise 400.
        final int targetWeight = (style & Typeface.BOLD) == 0 ? FontStyle.FONT_WEIGHT_NORMAL : FontStyle.FONT_WEIGHT_BOLD;
        final boolean targetItalic = (style & Typeface.ITALIC) != 0;

        T best = null;
        int bestScore = Integer.MAX_VALUE;
        for (T font : fonts) {
            // Weight distance counts double and an italic mismatch adds 1, so weight dominates.
            // Example for a bold upright target (700): a 600 italic font scores 100*2+1 = 201, a
            // 400 upright font scores 600, so the 600 italic wins.
            final int styleScore = Math.abs(attrs.getWeight(font) - targetWeight) * 2
                    + (attrs.isItalic(font) == targetItalic ? 0 : 1);
            // The strict comparison keeps the first of equally scored fonts. An empty array
            // returns null.
            if (best == null || bestScore > styleScore) {
                best = font;
                bestScore = styleScore;
            }
        }
        return best;
    }

    /**
     * These adapters let selectBestFont read weight and italic from either entry type.
     */
    private static final class FontFileSpecAttributes implements FontAttributes<FontFileSpec> {
        @Override
        public int getWeight(FontFileSpec t) {
            return t.weight;
        }

        @Override
        public boolean isItalic(FontFileSpec t) {
            return t.italic;
        }

    }

    private static final class FontFileEntryAttributes implements FontAttributes<FontRequest.FontFileEntry> {
        @Override
        public int getWeight(FontRequest.FontFileEntry t) {
            return t.weight;
        }

        @Override
        public boolean isItalic(FontRequest.FontFileEntry t) {
            return t.italic;
        }
    }

    /**
     * Uses the same temp-file route as createFromInputStream, but copies in a raw resource; str
     * and style are ignored.
     */
    public Typeface createFromResourcesFamilyXml(Context context, Resources resources, int id, String str, int style){
        File file = TypefaceCompatUtil.getTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyResourceToFile(file, resources, id)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException ignored) {
            return null;
        } finally {
            // Deleted on every path, including failures, so temp files do not build up in the
            // cache directory.
            file.delete();
        }
    }
}

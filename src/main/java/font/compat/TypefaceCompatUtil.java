/*
 * File and stream helpers for the font loaders. They reserve a unique temp file in the cache
 * directory, copy a raw resource or stream into it, map a content URI into memory, and close
 * streams without throwing. Failures come back as false or null rather than exceptions, so callers
 * must check each result.
 */
package font.compat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class TypefaceCompatUtil {

    public static File getTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Process and thread ids keep names from concurrent callers apart. Up to 100 numbered
        // names are tried, for example .font1234-5678-0, then .font1234-5678-1.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false when the name already exists, so the loop moves to
                // the next index. The caller owns the returned file and must delete it.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignored) {}
        }
        return null;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
    public static boolean copyResourceToFile(File file, Resources resources, int resourceId) {
        InputStream is = null;
        try {
            is = resources.openRawResource(resourceId);
            // IOExceptions are handled inside writeStreamToFile. A missing resource makes
            // openRawResource throw Resources.NotFoundException, which reaches the caller.
            return writeStreamToFile(file, is);
        } finally {
            TypefaceCompatUtil.closeQuietly(is);
        }
    }

    public static boolean writeStreamToFile(File file, InputStream is) {
        // Disk writes are allowed on this thread only during the copy. The finally restores the
        // earlier policy even when the copy fails.
        StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            // false truncates any existing content instead of appending to it.
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readLen;
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException ioException) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: "
                    + ioException.getMessage());
            return false;
        } finally {
            TypefaceCompatUtil.closeQuietly(os);
            StrictMode.setThreadPolicy(prevPolicy);
        }
    }

    public static ByteBuffer mapFileToBuffer(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor fileDescriptor = resolver.openFileDescriptor(uri, "r", null)) {
            if (fileDescriptor == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(fileDescriptor.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                long size = channel.size();
                // A mapping stays valid after its channel and descriptor close, so the buffer can
                // be returned from inside both try blocks.
                MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
                return buffer;
            }
        } catch (IOException ignored) {
            return null;
        }
    }
}

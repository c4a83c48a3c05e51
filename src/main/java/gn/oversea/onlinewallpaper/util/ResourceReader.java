package gn.oversea.onlinewallpaper.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ResourceReader
{
    private ResourceReader()
    {
        /* cannot be instantiated */
        throw new AssertionError();
    }

    /**
     * Reads resource's ascii and returns its content as string.
     *
     * @param context  The context
     * @param resId The resource id
     * @return The content of the text file or null in case of error.
     */
    public static String readRawResourceAsString(Context context, int resId)
    {
        // A null context gives null rather than an exception.
        if (context == null)
        {
            return null;
        }
        String body = null;
        StringBuilder builder = new StringBuilder();
        try
        {
            // The reader is never closed on any path in this method.
            InputStream raw = context.getResources().openRawResource(resId);
            // Uses the platform default charset, not a fixed one.
            InputStreamReader in = new InputStreamReader(raw);
            BufferedReader buffreader = new BufferedReader(in);

            String line;
            // readLine strips line breaks, so the lines are joined with no separator between them.
            while ((line = buffreader.readLine()) != null)
            {
                builder.append(line);
            }
            // Stays null if the read fails partway, so partial content is never returned.
            body = builder.toString();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return body;

    }

    /**
     * Reads resource's ascii and returns its content as string.
     *
     * @param context  The context
     * @param fileName The file name
     * @return The content of the text file or null in case of error.
     */
    public static String readAssetAsString(Context context, String fileName)
    {
        // A null context or an empty file name returns null before any I/O.
        if (context == null || StringUtil.isEmpty((CharSequence) fileName))
        {
            return null;
        }
        String body = null;
        StringBuilder builder = new StringBuilder("");
        try
        {
            // The file name is relative to the assets root.
            InputStream raw = context.getResources().getAssets().open(fileName);
            InputStreamReader in = new InputStreamReader(raw);
            BufferedReader buffreader = new BufferedReader(in);

            String line;
            // As with the raw variant, lines are concatenated without newlines.
            while ((line = buffreader.readLine()) != null)
            {
                builder.append(line);
            }
            body = builder.toString();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Reads a raw resource line by line.
     *
     * @param context  The context
     * @param resId The resource id
     * @return The lines of the resource or null in case of error.
     */
    public static List<String> readRawResourceLines(Context context, int resId)
    {
        if (context == null)
        {
            return null;
        }
        // An empty resource yields an empty list, not null.
        List<String> result = new ArrayList<String>();
        try
        {
            InputStream raw = context.getResources().openRawResource(resId);
            InputStreamReader in = new InputStreamReader(raw);
            BufferedReader buffreader = new BufferedReader(in);
            String line;
            while ((line = buffreader.readLine()) != null)
            {
                result.add(line);
            }
            // Closed only on success; an IOException skips the close and returns null.
            buffreader.close();
        } catch (IOException e)
        {
            e.printStackTrace();
            // Any read error discards the lines already collected.
            return null;
        }
        return result;
    }

    /**
     * Reads an asset file line by line.
     *
     * @param context  The context
     * @param fileName The file name
     * @return The lines of the file or null in case of error.
     */
    public static List<String> readAssetLines(Context context, String fileName)
    {
        if (context == null || StringUtil.isEmpty((CharSequence) fileName))
        {
            return null;
        }
        // An empty file gives an empty list; failure gives null.
        List<String> result = new ArrayList<String>();
        try
        {
            InputStream raw = context.getResources().getAssets().open(fileName);
            InputStreamReader in = new InputStreamReader(raw);
            BufferedReader buffreader = new BufferedReader(in);
            String line;
            while ((line = buffreader.readLine()) != null)
            {
                result.add(line);
            }
            buffreader.close();
        } catch (IOException e)
        {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}

/*
 * Holds one cell tower record: four int fields, a text tag and two doubles. It turns the record
 * into text by filling the static format pattern h, and into JSON by parsing that text. The
 * pattern is built once, when the class loads.
 */
package cn.jpush.android.a;

import cn.jpush.android.util.x;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a
{
    private static final String h;

    private int a;
    private int b;
    private int c;
    private int d;
    private String e;
    private double f;
    private double g;

    // decodes the obfuscated format string
    static
    {
        // Each character is XORed with a key picked by its position mod 5 (55, 121, 58, 108, 42,
        // repeating). The result is interned into h.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length <= 1 || length > pos) {
            do {
                int keyPos = pos;
                char[] buffer = chars;
                while (true) {
                    char ch = buffer[pos];
                    int key;
                    switch (keyPos % 5) {
                        case 0:
                            key = 55;
                            break;
                        case 1:
                            key = 121;
                            break;
                        case 2:
                            key = 58;
                            break;
                        case 3:
                            key = 108;
                            break;
                        default:
                            key = 42;
                            break;
                    }
                    buffer[pos] = (char) (key ^ ch);
                    pos = keyPos + 1;
                    if (length != 0) {
                        break;
                    }
                    buffer = chars;
                    keyPos = pos;
                    pos = length;
                }
            } while (length > pos);
        }
        h = new String(chars).intern();
    }

    public final int a()
    {
        return this.a;
    }

    public final void a(int value)
    {
        this.a = value;
    }

    public final void a(String value)
    {
        this.e = value;
    }

    /**
     * Parses this record's formatted text as one JSON object in a new array. If the text is not
     * valid JSON, the error is logged through x.f() and null is returned instead of an array.
     */
    public final JSONArray b()
    {
        JSONArray jsonArray = new JSONArray();

        try {
            jsonArray.put(new JSONObject(this.toString()));
        } catch (JSONException e) {
            a.class.getSimpleName();
            e.getMessage();
            x.f();
            jsonArray = null;
        }
        return jsonArray;
    }

    public final void b(int value)
    {
        this.b = value;
    }

    public final void c(int value)
    {
        this.c = value;
    }

    public final void d(int value)
    {
        this.d = value;
    }

    @Override
    public String toString()
    {
        String string = "";
        try {
            // The arguments go in the order a, b, d, c, e, f, g, so d comes before c. Any
            // formatting exception is swallowed and the initial value is returned.
            string = String.format(h, new Object[] { Integer.valueOf(this.a), Integer.valueOf(this.b), Integer.valueOf(this.d), Integer.valueOf(this.c), this.e, Double.valueOf(this.f), Double.valueOf(this.g) });
        }
        catch (Exception localException)
        {
        }
        return string;
    }
}

/*
 * Builds a captcha bitmap that shows a random one-digit sum, difference or product, and stores its
 * result in answer. The constructor sets the size and options and then calls image(). image()
 * paints a gradient background and picks two digits and an operator index limited by options. It
 * orders the digits larger first, works out the answer, and draws the three characters at random
 * positions. oper() turns the operator index into the character that gets drawn.
 */
package com.rendatia.pathfinder.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.Random;

/**
 * 四则运算验证码
 */
public class MathCaptcha extends Captcha {

    protected MathOptions options;

    public enum MathOptions {
        PLUS_MINUS, //仅包含加减法的四则运算
        PLUS_MINUS_MULTIPLY; //仅包含加减乘法的四则运算
    }

    /**
     * height, width and options must be set before image() runs, because it reads all three to
     * size the bitmap and pick operators.
     */
    public MathCaptcha(int width, int height, MathOptions options) {
        this.height = height;
        setWidth(width);
        this.options = options;
        this.usedColors = new ArrayList<Integer>();
        this.image = image();
    }

    /**
     * 针对运算符的抉择
     * @return 加减乘法的字符常量
     */
    public static char oper(Integer i) {
        char c;
        // Index 0 gives '+', 1 gives '-' and 2 gives '*'; any other value falls back to '+', and a
        // null Integer throws when it is unboxed.
        switch (i) {
            case 0:
                c = '+';
                break;
            case 1:
                c = '-';
                break;
            case 2:
                c = '*';
                break;
            default:
                c = '+';
        }
        return c;
    }

    @Override
    protected Bitmap image() {
        LinearGradient g = new LinearGradient(0, 0, getWidth() / 2, height / 2, color(), color(), Shader.TileMode.MIRROR);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setShader(g);

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawRect(0, 0, getWidth(), height, paint);

        LinearGradient tg = new LinearGradient(0, 0, getWidth() / 2, height / 2, color(), color(), Shader.TileMode.CLAMP);
        Paint tp = new Paint();
        tp.setDither(true);
        tp.setShader(tg);
        // Integer division makes the text size follow the aspect ratio: 200x50 gives 4 * 20 = 80,
        // and a bitmap taller than it is wide gives 0.
        tp.setTextSize((getWidth() / height) * 20);

        // Seeded with the clock, so two captchas built in the same millisecond get the same digits
        // and operator.
        Random rand = new Random(System.currentTimeMillis());
        // nextInt(9) + 1 gives 1..9, so each operand is a single character when drawn.
        int first = rand.nextInt(9) + 1;
        int second = rand.nextInt(9) + 1;

        //对于运算符的取值
        int oi;
        // Only PLUS_MINUS_MULTIPLY can draw index 2, so '*' never appears under PLUS_MINUS.
        if (options == MathCaptcha.MathOptions.PLUS_MINUS_MULTIPLY) {
            oi = rand.nextInt(3);
        }
        else {
            oi = rand.nextInt(2);
        }

        Integer max, min;
        // The larger digit goes first so subtraction is never negative: 3 and 7 become "7-3" with
        // answer "4".
        if (first < second) {
            min = first;
            max = second;
        }
        else {
            max = first;
            min = second;
        }

        switch (oi) {
            case 0:
                answer = (max + min) + "";
                break;
            case 1:
                answer = (max - min) + "";
                break;
            case 2:
                answer = (max * min) + "";
        }

        // Taking char [0] of each operand's string is enough because both are 1..9.
        char[] word = new char[]{String.valueOf(max).toCharArray()[0], oper(oi), String.valueOf(min).toCharArray()[0]};

        for (int i = 0; i < word.length; i++) {
            // x grows by 30..94 px per character so glyphs move right; y is picked fresh at 50..99
            // each time.
            x += 30 + Math.abs(rand.nextInt()) % 65;
            y = 50 + Math.abs(rand.nextInt()) % 50;

            Canvas cvs = new Canvas(bitmap);

            // Only the digits get a skew in (-1, 1); it is reset to 0 after each draw so the
            // operator stays upright.
            if (i != 1) {
                tp.setTextSkewX(rand.nextFloat() - rand.nextFloat());
            }
            cvs.drawText(word, i, 1, x, y, tp);
            tp.setTextSkewX(0);

        }
        return bitmap;
    }

}

/*
 * Makes the picture code for sign-in. createCode picks four characters from the 62 digits and
 * letters, and createBitmap paints any string it is given onto a white 200 by 80 bitmap, one
 * randomly coloured character at a time. Both methods share the one Random held by the single
 * instance from getInstance, so the bitmap shows the same text as createCode only if the caller
 * passes that text on.
 */
package com.velvotia.lone.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Makes the picture code of the sign-in screen: a random text and a small bitmap showing it.
 */
public class CodeUtils {

    private static final char[] CHARS =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final int LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;

    private static CodeUtils instance;
    private final Random random = new Random();

    /**
     * Synchronized so that two threads asking at the same moment cannot each create their own
     * instance.
     */
    public static synchronized CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    //创建验证码
    public String createCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            code.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return code.toString();
    }

    //生成验证码图片
    public Bitmap createBitmap(String code) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size is 40 pixels, half the bitmap's height.
        paint.setTextSize(HEIGHT / 2);
        paint.setFakeBoldText(true);
        // Splits the width into one more slot than there are characters, and character i is drawn
        // at x = step * (i + 0.5). For four characters the step is 40, so the x positions are 20,
        // 60, 100 and 140, and the baseline is at y 52.
        int step = WIDTH / (code.length() + 1);
        for (int i = 0; i < code.length(); i++) {
            // Each channel stays below 150, so every character is dark enough to show against the
            // white background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.5f), HEIGHT * 0.65f, paint);
        }
        return bitmap;
    }
}

/*
 * Applies a 3x3 convolution to a bitmap one pixel at a time. A ConvolutionMatrix holds the kernel
 * weights plus a Factor divisor and an Offset, and computeConvolution3x3 reads them for every
 * output pixel. Callers fill the weights with setAll or applyConfig before computing. The source
 * is only read, and a new bitmap is returned.
 */
package com.garsarex.imageeffect;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionMatrix {

    public static final int SIZE = 3;

    public double[][] Matrix;
    /**
     * Each weighted sum is divided by Factor and then Offset is added, so the defaults add 1 to
     * every channel.
     */
    public double Factor = 1;
    public double Offset = 1;

    public ConvolutionMatrix(int size) {
        Matrix = new double[size][size];
    }

    public void setAll(double value) {
        for (int x = 0; x < SIZE; ++x) {
            for (int y = 0; y < SIZE; ++y) {
                Matrix[x][y] = value;
            }
        }
    }

    public void applyConfig(double[][] config) {
        for (int x = 0; x < SIZE; ++x) {
            for (int y = 0; y < SIZE; ++y) {
                Matrix[x][y] = config[x][y];
            }
        }
    }

    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());

        int A;
        double R, G, B;
            int[][] sourcePixels = new int[SIZE][SIZE];


        // The loops stop two short of each edge so the 3x3 window fits, and each window writes its
        // centre. The outer one-pixel border of result is never set, and a source under 3 pixels
        // wide or high gets no output pixels.
        for (int y = 0; y < height - 2; ++y) {
            for (int x = 0; x < width - 2; ++x) {

                // get pixel matrix
                for (int i = 0; i < SIZE; ++i) {
                    for (int j = 0; j < SIZE; ++j) {
                        // The first index is the horizontal offset: Matrix[i][j] weights the pixel
                        // at column x+i and row y+j.
                        sourcePixels[i][j] = src.getPixel(x + i, y + j);
                    }

                }

                // get alpha of center pixel
                A = Color.alpha(sourcePixels[1][1]);

                // init color sum
                R = G = B = 0;

                // get sum of RGB on matrix
                for (int i = 0; i < SIZE; ++i) {
                    for (int j = 0; j < SIZE; ++j) {
                        R += Color.red(sourcePixels[i][j]) * matrix.Matrix[i][j];
                        G += Color.green(sourcePixels[i][j]) * matrix.Matrix[i][j];
                        B += Color.blue(sourcePixels[i][j]) * matrix.Matrix[i][j];
                    }
                }

                // get final Red
                R = (int)(R / matrix.Factor + matrix.Offset);
                if (R < 0) { R = 0; }
                else if (R > 255) { R = 255; }

                // get final Green
                G = (int)(G / matrix.Factor + matrix.Offset);
                if (G < 0) { G = 0; }
                else if (G > 255) { G = 255; }

                // get final Blue
                B = (int)(B / matrix.Factor + matrix.Offset);
                if (B < 0) { B = 0; }
                else if (B > 255) { B = 255; }

                // apply new pixel
                result.setPixel(x + 1, y + 1, Color.argb(A, (int) R, (int) G, (int) B));
            }
        }

        return result;
    }
}

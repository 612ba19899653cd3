/*
 * Builds ten named crosshair patterns once, when the class loads, and getAll returns them in
 * insertion order. Each pattern is a 225-entry grid for a 15 by 15 canvas, stored row by row so
 * cell (row, col) sits at row * SIZE + col, with 7 as the centre index.
 */
package dev.obritra.customcrosshair.config;

import java.util.ArrayList;
import java.util.List;

public class TemplateRegistry {

    public static final int SIZE = 15;

    public record Template(String name, boolean[] pixels) {}

    private static final List<Template> TEMPLATES = new ArrayList<>();

    static {
        TEMPLATES.add(new Template("Classic Cross",     makeCross()));
        TEMPLATES.add(new Template("Dot",              makeDot()));
        TEMPLATES.add(new Template("Small Cross",      makeSmallCross()));
        TEMPLATES.add(new Template("Circle",           makeCircle()));
        TEMPLATES.add(new Template("Square",           makeSquare()));
        TEMPLATES.add(new Template("Sniper",           makeSniper()));
        TEMPLATES.add(new Template("Diamond",          makeDiamond()));
        TEMPLATES.add(new Template("X Shape",          makeX()));
        TEMPLATES.add(new Template("Plus Dot",         makePlusDot()));
        TEMPLATES.add(new Template("Open Cross", makeOpenCross()));
    }

    public static List<Template> getAll() { return TEMPLATES; }

    private static boolean[] makeCross() {
        boolean[] p = new boolean[225];
        int c = 7;
        // i runs 2 to 12, which gives 11-cell lines that leave a two-cell margin and share (7, 7),
        // for 21 cells in all.
        for (int i = 2; i < 13; i++) {
            p[c * SIZE + i] = true;
            p[i * SIZE + c] = true;
        }
        return p;
    }

    private static boolean[] makeDot() {
        boolean[] p = new boolean[225];
        int c = 7;
        // An even block can't be centred on an odd grid, so it covers rows and columns 7 and 8,
        // just right of and below the centre.
        p[c * SIZE + c] = true;
        p[c * SIZE + c + 1] = true;
        p[(c+1) * SIZE + c] = true;
        p[(c+1) * SIZE + c + 1] = true;
        return p;
    }

    private static boolean[] makeSmallCross() {
        boolean[] p = new boolean[225];
        int c = 7;
        // Covers 5 to 9 on row and column 7, for 9 cells.
        for (int i = c - 2; i <= c + 2; i++) {
            p[c * SIZE + i] = true;
            p[i * SIZE + c] = true;
        }
        return p;
    }

    private static boolean[] makeCircle() {
        boolean[] p = new boolean[225];
        int c = 7;
        int r = 5;
        for (int row = 0; row < SIZE; row++)
            for (int col = 0; col < SIZE; col++) {
                double dx = col - c, dy = row - c;
                double dist = Math.sqrt(dx*dx + dy*dy);
                // Keeps cells between 4.3 and 5.7 from (7, 7): (11, 11), at about 5.66, is in, and
                // (12, 11), at about 6.40, is out.
                if (dist >= r - 0.7 && dist <= r + 0.7)
                    p[row * SIZE + col] = true;
            }
        return p;
    }

    private static boolean[] makeSquare() {
        boolean[] p = new boolean[225];
        int lo = 4, hi = 10;
        for (int i = lo; i <= hi; i++) {
            p[lo * SIZE + i] = true;
            p[hi * SIZE + i] = true;
            p[i * SIZE + lo] = true;
            p[i * SIZE + hi] = true;
        }
        return p;
    }

    private static boolean[] makeSniper() {
        boolean[] p = new boolean[225];
        int c = 7;
        int r = 6;
        for (int row = 0; row < SIZE; row++)
            for (int col = 0; col < SIZE; col++) {
                double dx = col - c, dy = row - c;
                double dist = Math.sqrt(dx*dx + dy*dy);
                if (dist >= r - 0.7 && dist <= r + 0.7)
                    p[row * SIZE + col] = true;
            }
        // Fills row and column 7 except cells 6 to 8, so the lines cross the ring. The next step
        // restores only the centre, which leaves a dot inside a one-cell gap.
        for (int i = 0; i < SIZE; i++) {
            if (Math.abs(i - c) >= 2) {
                p[c * SIZE + i] = true;
                p[i * SIZE + c] = true;
            }
        }
        p[c * SIZE + c] = true;
        return p;
    }

    private static boolean[] makeDiamond() {
        boolean[] p = new boolean[225];
        int c = 7;
        int r = 5;
        for (int row = 0; row < SIZE; row++)
            for (int col = 0; col < SIZE; col++) {
                // A Manhattan distance of exactly 5 gives a 20-cell outline whose tips are 5 cells
                // from the centre.
                int dist = Math.abs(col - c) + Math.abs(row - c);
                if (dist == r) p[row * SIZE + col] = true;
            }
        return p;
    }

    private static boolean[] makeX() {
        boolean[] p = new boolean[225];
        int c = 7;
        // Both diagonals span 3 to 11 and cross at (7, 7), for 17 cells.
        for (int i = -4; i <= 4; i++) {
            if (c+i >= 0 && c+i < SIZE) {
                p[(c+i) * SIZE + (c+i)] = true;
                p[(c+i) * SIZE + (c-i)] = true;
            }
        }
        return p;
    }

    private static boolean[] makePlusDot() {
        boolean[] p = makeCross();
        int c = 7;
        // The cross already holds (7, 7), (7, 8) and (8, 7), so only (8, 8) is new.
        p[c * SIZE + c] = true;
        p[c * SIZE + c + 1] = true;
        p[(c+1) * SIZE + c] = true;
        p[(c+1) * SIZE + c + 1] = true;
        return p;
    }

    private static boolean[] makeOpenCross() {
        boolean[] p = new boolean[225];
        int c = 7;
        int gap = 2;
        for (int i = 2; i < 13; i++) {
            // Keeps i from 2 to 4 and from 10 to 12, giving 3-cell arms with cells 5 to 9 left
            // empty.
            if (Math.abs(i - c) > gap) {
                p[c * SIZE + i] = true;
                p[i * SIZE + c] = true;
            }
        }
        return p;
    }
}

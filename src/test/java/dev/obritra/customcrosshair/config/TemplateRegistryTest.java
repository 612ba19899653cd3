/*
 * Checks the template list: there are ten templates of 225 cells each, and Dot, Open Cross and X
 * Shape, looked up by name, have the stated cells, read through row-major indices.
 */
package dev.obritra.customcrosshair.config;

import org.junit.jupiter.api.Test;

import java.util.Set;
import java.util.TreeSet;

import static org.junit.jupiter.api.Assertions.*;

class TemplateRegistryTest {
    private static boolean[] template(String name) {
        return TemplateRegistry.getAll().stream().filter(t -> t.name().equals(name)).findFirst().orElseThrow().pixels();
    }

    private static Set<Integer> cells(boolean[] pixels) {
        Set<Integer> set = new TreeSet<>();
        for (int i = 0; i < pixels.length; i++) if (pixels[i]) set.add(i);
        return set;
    }

    @Test
    void tenTemplatesOf15By15() {
        assertEquals(10, TemplateRegistry.getAll().size());
        TemplateRegistry.getAll().forEach(t -> assertEquals(15 * 15, t.pixels().length, t.name()));
    }

    @Test
    void templatesKeepTheirStatedShapes() {
        // The 2x2 block at rows 7 and 8 and columns 7 and 8.
        assertEquals(Set.of(7 * 15 + 7, 7 * 15 + 8, 8 * 15 + 7, 8 * 15 + 8), cells(template("Dot")));

        boolean[] open = template("Open Cross");
        for (int i = 0; i < 15; i++) {
            // Along row 7 and along column 7, the arms cover cells 2..4 and 10..12; the centre
            // 5..9 and both ends stay empty.
            boolean arm = (i >= 2 && i <= 4) || (i >= 10 && i <= 12);
            assertEquals(arm, open[7 * 15 + i], "row cell " + i);
            assertEquals(arm, open[i * 15 + 7], "column cell " + i);
        }

        Set<Integer> x = cells(template("X Shape"));
        assertEquals(17, x.size());
        // All 17 cells lie within rows 3..11 and columns 3..11.
        x.forEach(i -> assertTrue(i / 15 >= 3 && i / 15 <= 11 && i % 15 >= 3 && i % 15 <= 11, "cell " + i));
    }
}

/*
 * Draws and drives a full-screen editor for the crosshair settings held in
 * CustomCrosshairMod.CONFIG. A 15×15 pixel grid sits on the left and six tabbed pages sit on the
 * right. Each frame method_25394 paints everything by hand from layout fields computed in
 * method_25426, and rebuildWidgets recreates the few real buttons whenever the tab or a value they
 * display changes. The mouse handlers find their targets again by repeating the same y-offset
 * arithmetic as the render methods, so a render layout and its hit test must change together.
 * Every edit is written straight into the shared config and saved.
 */
package dev.obritra.customcrosshair.gui;

import dev.obritra.customcrosshair.CustomCrosshairMod;
import dev.obritra.customcrosshair.config.CrosshairConfig;
import dev.obritra.customcrosshair.config.CrosshairPreset;
import dev.obritra.customcrosshair.config.TemplateRegistry;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class CrosshairScreen extends class_437 {

    /**
     * Screen that the close buttons and method_25419 return to.
     */
    private final class_437 parent;
    /**
     * Shared config object, not a copy: every change made here is immediately visible to whatever
     * else reads CustomCrosshairMod.CONFIG.
     */
    private CrosshairConfig cfg;

    // ── Color Palette ──────────────────────────────────────────────
    private static final int BG_DARK       = 0xFF07070D;
    /**
     * All palette values are 0xAARRGGBB with full alpha; only a few literal colours elsewhere use
     * partial alpha, for shadows and overlays.
     */
    private static final int PANEL_BG      = 0xFF0F0F18;
    private static final int PANEL_INNER   = 0xFF111119;
    private static final int BORDER        = 0xFF252538;
    private static final int BORDER_SOFT   = 0xFF1C1C2E;
    private static final int ACCENT        = 0xFFE03535;
    private static final int ACCENT_GLOW   = 0xFFFF5555;
    private static final int ACCENT_DIM    = 0xFF4A1515;
    private static final int ACCENT_MID    = 0xFF7A2020;
    private static final int TEXT_WHITE    = 0xFFEEEEF4;
    private static final int TEXT_GRAY     = 0xFF7777AA;
    private static final int TEXT_MUTED    = 0xFF4A4A6A;
    private static final int TEXT_ACCENT   = 0xFFFF7777;
    private static final int ROW_EVEN      = 0xFF0F0F1A;
    private static final int ROW_ODD       = 0xFF121222;
    private static final int ROW_HOVER     = 0xFF1A1A2E;
    private static final int ROW_ACTIVE    = 0xFF1E0E0E;
    private static final int TOGGLE_ON     = 0xFF1A5C1A;
    private static final int TOGGLE_OFF    = 0xFF5C1A1A;
    private static final int TOGGLE_KNOB   = 0xFFEEEEEE;
    private static final int PIXEL_ON      = 0xFFFFFFFF;
    private static final int PIXEL_OFF     = 0xFF141422;
    private static final int PIXEL_GRID    = 0xFF1E1E30;
    private static final int PIXEL_HOVER   = 0xFF2A2A48;
    private static final int PILL_BG       = 0xFF1A1A2A;

    // ── Layout ────────────────────────────────────────────────────
    private static final int HEADER_H   = 30;
    /**
     * Header, tab bar and footer heights feed into contentY and contentH in method_25426, so
     * changing one shifts every panel and every hit test.
     */
    private static final int TAB_H      = 28;
    private static final int FOOTER_H   = 36;
    /**
     * The grid is square, so GRID_COLS is also the row count; the pixel arrays are read as row *
     * GRID_COLS + col, which is 225 cells.
     */
    private static final int GRID_COLS   = 15;
    private static final int CELL        = 14;
    private static final int GRID_PX     = GRID_COLS * CELL; // 210
    /**
     * Side of the square preview box; drawCrosshairPreview centres a GRID_COLS * scale block
     * inside it, and at the slider maximum of 5 that block is 75 px, which still fits.
     */
    private static final int PREV_SIZE   = 80;
    private static final int GAP         = 14;
    /**
     * Height of every slider and toggle row; the hit tests step through rows by this same amount.
     */
    private static final int ROW_H       = 26;
    /**
     * Width reserved for the left grid column; rightX and rightW are derived from it.
     */
    private static final int LEFT_W      = 304;
    /**
     * The HSV square is PICKER_W × PICKER_H and the hue bar below it is HUE_H tall; click handling
     * uses the same constants to map mouse positions back to hue, saturation and value.
     */
    private static final int PICKER_W    = 160;
    private static final int PICKER_H    = 120;
    private static final int HUE_H       = 12;

    // computed
    private int screenCX, contentY, contentH, leftX, rightX, rightW;
    /**
     * Grid and preview origins, set in method_25426 and read by painting, hit testing and
     * renderPreviewBox.
     */
    private int gridX, gridY, prevX, prevY;
    /**
     * Index into TABS; it chooses what render, rebuildWidgets and the mouse handlers do.
     */
    private int activeTab = 0;

    /**
     * Tab order matters: activeTab values 0 to 5 are matched by index in the render switch,
     * rebuildWidgets and the input handlers.
     */
    private static final String[] TABS = {
        "Editor", "Entity", "Colors", "Settings", "Templates", "Presets"
    };
    private static final String[] TAB_ICONS = {"✏","👁","🎨","⚙","📋","★"};

    // interaction state
    private boolean painting, erasing;
    /**
     * erasing and erasingEntity are fixed on mouse press and reused by every drag event until
     * release, so a drag that starts with the right button keeps erasing.
     */
    private boolean paintingEntity, erasingEntity;
    /**
     * Slider drag index, or -1 when no slider is held; editor and colour sliders each keep their
     * own index.
     */
    private int draggingEditorSlider = -1;
    private int draggingColorSlider  = -1;
    private boolean draggingPicker   = false;
    private boolean draggingHue      = false;
    /**
     * Per-tab scroll offsets in pixels. They are clamped at render time and on wheel input, and
     * reset to 0 on any tab change.
     */
    private int colorsScrollY        = 0;
    private int settingsScrollY      = 0;
    private int templatesScrollY     = 0;
    /**
     * Pixels scrolled per unit of wheel movement.
     */
    private static final int SCROLL_SPEED = 14;

    /**
     * Preset name input; only created while the Presets tab is active and read by the Save
     * button's handler.
     */
    private class_342 presetField;

    /**
     * Keeps the calling screen for returning later and binds cfg to the mod's single config
     * instance.
     */
    public CrosshairScreen(class_437 parent) {
        super(class_2561.method_43470("CustomCrosshair"));
        this.parent = parent;
        this.cfg    = CustomCrosshairMod.CONFIG;
    }

    /**
     * Empty override, so the inherited version of this method draws nothing; method_25394 paints
     * its own backdrop instead.
     */
    @Override public void method_25420(class_332 ctx, int mx, int my, float delta) {}

    @Override
    protected void method_25426() {
        super.method_25426();
        // Content width is capped at 738 and keeps a 12 px margin per side. Example: a width of
        // 854 gives totalW 738, screenCX 427, leftX 58, rightX 58+304+14 = 376 and rightW
        // 738-304-14 = 420.
        int totalW = Math.min(field_22789 - 24, 738);
        screenCX = field_22789 / 2;
        leftX    = screenCX - totalW / 2;
        rightX   = leftX + LEFT_W + GAP;
        rightW   = totalW - LEFT_W - GAP;
        // Content starts 14 px below the tab bar, at 30+28+14 = 72.
        contentY = HEADER_H + TAB_H + 14;
        // Space between content top and footer with a 14 px margin; a height of 480 gives
        // 480-72-36-14 = 358.
        contentH = field_22790 - contentY - FOOTER_H - 14;

        gridX = leftX;
        // Centres the 210 px grid vertically. With contentH 358 the offset is (358-210)/2 = 74, so
        // gridY is 146; if contentH is below 210 the offset goes negative and the grid moves up.
        gridY = contentY + (contentH - GRID_PX) / 2;
        // The preview box sits to the right of the grid with the same gap, 65 px below the grid
        // top.
        prevX = gridX + GRID_PX + GAP;
        prevY = gridY + 65;

        // Widgets depend on rightX, rightW and contentY, so they can only be built after the
        // fields above are set.
        rebuildWidgets();
    }

    /**
     * Recreates every button and text field from the current activeTab and config; it is called
     * after any change that alters a widget's label, the widget set or, on the Templates tab,
     * button positions.
     */
    private void rebuildWidgets() {
        // Comes before any method_37063 call so the widgets added below replace, rather than join,
        // those of the previous rebuild.
        method_37067();

        // Enable toggle in top bar
        int toggleX = field_22789 - 118, toggleY = 6;
        // Toggles the master switch and rebuilds so the button label flips between its Enabled and
        // Disabled texts.
        method_37063(class_4185.method_46430(
            class_2561.method_43470(cfg.enabled ? "§a⬤ Enabled" : "§c○ Disabled"),
            b -> { cfg.enabled = !cfg.enabled; cfg.save(); rebuildWidgets(); }
        ).method_46434(toggleX, toggleY, 108, 18).method_46431());

        // Footer buttons sit 8 px below the footer's top edge.
        int fy = field_22790 - FOOTER_H + 8;
        method_37063(class_4185.method_46430(class_2561.method_43470("✔ Save & Close"), b -> {
            // Saves before switching back to the parent screen; the plain Close button skips this
            // call.
            cfg.save(); field_22787.method_1507(parent);
        }).method_46434(rightX, fy, 114, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("✖ Close"), b ->
            field_22787.method_1507(parent)
        ).method_46434(rightX + 118, fy, 60, 20).method_46431());

        // Reset button
        String resetLabel = switch (activeTab) {
            case 0 -> "↺ Reset Editor";
            case 1 -> "↺ Reset Entity";
            case 2 -> "↺ Reset Colors";
            case 3 -> "↺ Reset Settings";
            default -> null;
        };
        // Tabs 4 and 5 map to null in the switch above and get no reset button.
        if (resetLabel != null) {
            method_37063(class_4185.method_46430(class_2561.method_43470(resetLabel), b -> {
                // Reads activeTab when clicked; since every tab change rebuilds the widgets, it
                // always matches the label chosen at build time.
                switch (activeTab) {
                    case 0 -> cfg.resetEditor();
                    case 1 -> cfg.resetEntityShape();
                    case 2 -> cfg.resetColors();
                    case 3 -> cfg.resetSettings();
                }
                rebuildWidgets();
            }).method_46434(rightX + 182, fy, 104, 20).method_46431());
        }

        // Preset name field + save
        if (activeTab == 5) {
            int y = contentY + 10;
            // Leaves 78 px on the right for the Save button placed at rightX + rightW - 70.
            presetField = new class_342(field_22793, rightX + 4, y, rightW - 78, 20, class_2561.method_43470("name"));
            presetField.method_1880(32);
            // Prefills the active preset's name, so saving again overwrites that preset by name
            // rather than needing it retyped.
            presetField.method_1852(cfg.activePresetName.isEmpty() ? "My Preset" : cfg.activePresetName);
            method_37063(presetField);
            method_37063(class_4185.method_46430(class_2561.method_43470("+ Save"), b -> {
                String n = presetField.method_1882().trim();
                // Blank or all-whitespace names are ignored; after a save the list below is
                // rebuilt to include the new entry.
                if (!n.isEmpty()) { cfg.saveAsPreset(n); rebuildWidgets(); }
            }).method_46434(rightX + rightW - 70, y, 66, 20).method_46431());

            int ly = y + 30;
            // One load button and one delete button per preset, 28 px apart, starting 30 px below
            // the name field; each handler captures its own preset.
            for (int i = 0; i < cfg.presets.size(); i++) {
                CrosshairPreset p = cfg.presets.get(i);
                boolean act = p.name.equals(cfg.activePresetName);
                method_37063(class_4185.method_46430(
                    class_2561.method_43470((act ? "▶ " : "   ") + p.name),
                    b -> { cfg.loadPreset(p); rebuildWidgets(); }
                ).method_46434(rightX + 4, ly + i * 28, rightW - 34, 24).method_46431());
                method_37063(class_4185.method_46430(class_2561.method_43470("✖"), b -> {
                    cfg.deletePreset(p.name); rebuildWidgets();
                }).method_46434(rightX + rightW - 26, ly + i * 28, 22, 24).method_46431());
            }
        }

        // Template load buttons
        if (activeTab == 4) {
            // The buttons follow the scroll, clamped as in renderTemplatesTab; only rows wholly
            // inside the clipped panel get one.
            var templates = TemplateRegistry.getAll();
            // Same content height and clamp as renderTemplatesTab: header, 28 px per template and
            // padding. With 10 templates and contentH 358 this gives 20+280+16-358+16 = -26, so
            // maxScroll is 0.
            int maxScroll = Math.max(0, 20 + templates.size() * 28 + 16 - contentH + 16);
            templatesScrollY = Math.max(0, Math.min(templatesScrollY, maxScroll));
            // Starts 2 px above the first rendered row, so each button's top lies 2 px above its
            // row's top at y + i * 28 + 2.
            int y = contentY + 10 + 18 - templatesScrollY;
            for (int i = 0; i < templates.size(); i++) {
                var t = templates.get(i);
                // The first test skips rows whose top is above the panel; the second skips rows
                // whose 26 px bottom edge, y + i * 28 + 28, passes the clip's lower edge.
                if (y + i * 28 + 2 < contentY || y + i * 28 + 28 > field_22790 - FOOTER_H - 4) continue;
                method_37063(class_4185.method_46430(class_2561.method_43470("Load →"), b -> {
                    // Clones the template array, so later painting changes cfg.pixels and leaves
                    // the template's own array untouched.
                    cfg.pixels = t.pixels().clone();
                    cfg.save();
                }).method_46434(rightX + rightW - 62, y + i * 28, 58, 24).method_46431());
            }
        }
    }

    // ── Render ────────────────────────────────────────────────────

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        // Dark background
        ctx.method_25294(0, 0, field_22789, field_22790, 0xFF05050B);
        // Subtle shadow strips at top and bottom edges
        ctx.method_25294(0, 0, field_22789, 3, 0x44000000);
        ctx.method_25294(0, field_22790 - 3, field_22789, field_22790, 0x44000000);

        // ── Top Header Bar ──
        ctx.method_25294(0, 0, field_22789, HEADER_H, BG_DARK);
        // red accent line at bottom of header
        ctx.method_25294(0, HEADER_H - 2, field_22789, HEADER_H - 1, ACCENT_DIM);
        // Two 1 px lines, dim then bright, form the accent edge under the header.
        ctx.method_25294(0, HEADER_H - 1, field_22789, HEADER_H, ACCENT);

        // Logo
        String logo = "§c✦ §fCustom§cCrosshair §c✦";
        ctx.method_27534(field_22793, class_2561.method_43470(logo), screenCX, 11, TEXT_WHITE);

        // ── Tab Bar ──
        ctx.method_25294(0, HEADER_H, field_22789, HEADER_H + TAB_H, 0xFF0A0A12);
        ctx.method_25294(0, HEADER_H + TAB_H - 1, field_22789, HEADER_H + TAB_H, BORDER_SOFT);

        // Tabs share rightW with 1 px gaps: with rightW 420 each tab is (420-5)/6 = 69 px wide.
        // method_25402 repeats this formula to find which tab was clicked.
        int tabCount = TABS.length;
        int tabW = (rightW - (tabCount - 1)) / tabCount;
        for (int i = 0; i < tabCount; i++) {
            int tx = rightX + i * (tabW + 1), ty = HEADER_H + 4, th = TAB_H - 5;
            boolean isActive = (i == activeTab);
            // tab background
            ctx.method_25294(tx, ty, tx + tabW, ty + th, isActive ? ACCENT_DIM : 0xFF0C0C16);
            if (isActive) {
                // top glow line
                ctx.method_25294(tx, ty, tx + tabW, ty + 2, ACCENT);
                drawBorder(ctx, tx, ty, tx + tabW, ty + th, ACCENT);
            } else {
                drawBorder(ctx, tx, ty, tx + tabW, ty + th, BORDER_SOFT);
            }
            String label = TABS[i];
            int labelColor = isActive ? TEXT_ACCENT : TEXT_GRAY;
            ctx.method_27534(field_22793, class_2561.method_43470(label), tx + tabW/2, ty + (th-8)/2, labelColor);
        }

        // ── Footer bar ──
        ctx.method_25294(0, field_22790 - FOOTER_H, field_22789, field_22790, BG_DARK);
        ctx.method_25294(0, field_22790 - FOOTER_H, field_22789, field_22790 - FOOTER_H + 1, ACCENT);

        // ── Left panel: pixel editor ──
        int lpX1 = leftX - 8, lpY1 = contentY - 8, lpX2 = leftX + LEFT_W + 8, lpY2 = contentY + contentH + 8;
        // The left panel extends 8 px beyond the content area on every side.
        drawPanel(ctx, lpX1, lpY1, lpX2, lpY2);

        // Tabs 0 and 1 show an editable grid for their own array; every other tab shows the main
        // crosshair read-only.
        if (activeTab == 0) {
            renderPixelGrid(ctx, mx, my, cfg.pixels, "Draw  (LMB paint · RMB erase)");
        } else if (activeTab == 1) {
            renderPixelGrid(ctx, mx, my, cfg.entityPixels, "Entity Shape  (LMB paint · RMB erase)");
        } else {
            renderPixelGridReadOnly(ctx, cfg.pixels);
        }

        // ── Right panel ──
        int rpX1 = rightX - 8, rpY1 = contentY - 8, rpX2 = rightX + rightW + 8, rpY2 = field_22790 - FOOTER_H - 4;
        // The right panel stops 4 px above the footer, which is also the lower edge of each
        // scrolling tab's clip.
        drawPanel(ctx, rpX1, rpY1, rpX2, rpY2);

        switch (activeTab) {
            case 0 -> renderEditorTab(ctx, mx, my);
            case 1 -> renderEntityTab(ctx, mx, my);
            case 2 -> renderColorsTab(ctx, mx, my);
            case 3 -> renderSettingsTab(ctx, mx, my);
            case 4 -> renderTemplatesTab(ctx, mx, my);
            case 5 -> renderPresetsTab(ctx, mx, my);
        }

        // Called last, so whatever the superclass draws lands on top of the hand-drawn panels.
        super.method_25394(ctx, mx, my, delta);
    }

    // ── Pixel Grid ────────────────────────────────────────────────

    private void renderPixelGrid(class_332 ctx, int mx, int my, boolean[] pixels, String label) {
        // Label
        drawSmallLabel(ctx, gridX, gridY - 14, "§7" + label);

        // Each cell is filled 1 px inside its border so the grid lines drawn afterwards stay
        // visible; hovered cells get a lighter colour whether on or off.
        for (int row = 0; row < GRID_COLS; row++) {
            for (int col = 0; col < GRID_COLS; col++) {
                int px = gridX + col * CELL, py = gridY + row * CELL;
                boolean on  = pixels[row * GRID_COLS + col];
                boolean hov = mx >= px && mx < px + CELL && my >= py && my < py + CELL;
                int color = on ? (hov ? 0xFFDDDDDD : PIXEL_ON) : (hov ? PIXEL_HOVER : PIXEL_OFF);
                ctx.method_25294(px + 1, py + 1, px + CELL - 1, py + CELL - 1, color);
            }
        }
        // Grid lines
        for (int i = 0; i <= GRID_COLS; i++) {
            ctx.method_25294(gridX + i * CELL, gridY, gridX + i * CELL + 1, gridY + GRID_PX, PIXEL_GRID);
            ctx.method_25294(gridX, gridY + i * CELL, gridX + GRID_PX, gridY + i * CELL + 1, PIXEL_GRID);
        }
        // Center cross indicator (subtle)
        int ccx = gridX + (GRID_COLS / 2) * CELL + CELL / 2;
        int ccy = gridY + (GRID_COLS / 2) * CELL + CELL / 2;
        ctx.method_25294(ccx - 1, ccy - 1, ccx + 2, ccy + 2, 0xAAFF4444);

        renderPreviewBox(ctx, pixels);
    }

    /**
     * Grey-on-dark copy of the grid without hover, labels or centre mark, shown on tabs that
     * cannot edit pixels.
     */
    private void renderPixelGridReadOnly(class_332 ctx, boolean[] pixels) {
        for (int row = 0; row < GRID_COLS; row++) {
            for (int col = 0; col < GRID_COLS; col++) {
                int px = gridX + col * CELL, py = gridY + row * CELL;
                ctx.method_25294(px + 1, py + 1, px + CELL - 1, py + CELL - 1,
                    pixels[row * GRID_COLS + col] ? 0xFF888899 : PIXEL_OFF);
            }
        }
        for (int i = 0; i <= GRID_COLS; i++) {
            ctx.method_25294(gridX + i * CELL, gridY, gridX + i * CELL + 1, gridY + GRID_PX, PIXEL_GRID);
            ctx.method_25294(gridX, gridY + i * CELL, gridX + GRID_PX, gridY + i * CELL + 1, PIXEL_GRID);
        }
        renderPreviewBox(ctx, pixels);
    }

    private void renderPreviewBox(class_332 ctx, boolean[] pixels) {
        // Shows the pixels at the configured scale in the base colour, plus a colour swatch and
        // its hex code below the box.
        drawSmallLabel(ctx, prevX, prevY - 14, "§7Preview");
        ctx.method_25294(prevX, prevY, prevX + PREV_SIZE, prevY + PREV_SIZE, 0xFF07070F);
        drawBorder(ctx, prevX, prevY, prevX + PREV_SIZE, prevY + PREV_SIZE, BORDER);
        drawCrosshairPreview(ctx, pixels, cfg.getBaseColor(), prevX, prevY, PREV_SIZE, cfg.scale);

        // color chip below
        int chipY = prevY + PREV_SIZE + 6;
        int color = cfg.getBaseColor();
        ctx.method_25294(prevX, chipY, prevX + PREV_SIZE, chipY + 10, color);
        drawBorder(ctx, prevX, chipY, prevX + PREV_SIZE, chipY + 10, BORDER);
        // Masking to 24 bits drops alpha, so the hex shows RRGGBB only.
        ctx.method_27535(field_22793, class_2561.method_43470(String.format("§7#%06X", color & 0xFFFFFF)),
            prevX, chipY + 14, TEXT_MUTED);
    }

    private void drawCrosshairPreview(class_332 ctx, boolean[] pixels, int color, int boxX, int boxY, int boxSize, float scale) {
        // Scale is rounded to whole screen pixels and kept at least 1. For scale 2.4 ps is 2, the
        // block is 30 px and it is inset (80-30)/2 = 25 px inside the box.
        int ps = Math.max(1, Math.round(scale));
        int total = GRID_COLS * ps;
        int pvX = boxX + (boxSize - total) / 2, pvY = boxY + (boxSize - total) / 2;
        for (int row = 0; row < GRID_COLS; row++)
            for (int col = 0; col < GRID_COLS; col++)
                if (pixels[row * GRID_COLS + col])
                    ctx.method_25294(pvX + col * ps, pvY + row * ps, pvX + col * ps + ps, pvY + row * ps + ps, color);
    }

    // ── Tab: Editor ───────────────────────────────────────────────

    private void renderEditorTab(class_332 ctx, int mx, int my) {
        // The y steps here fix where method_25402 and editorSliderIndexAt look for the mirror pill
        // and sliders: header 20, then mirror row, then four sliders of ROW_H each.
        int y = contentY + 10;
        int rw = rightW - 4;

        sectionHeader(ctx, y, "Transform"); y += 20;

        // Mirror mode
        boolean mhov = hover(mx, my, rightX, y, rw, ROW_H);
        ctx.method_25294(rightX, y, rightX + rw, y + ROW_H, mhov ? ROW_HOVER : ROW_EVEN);
        hline(ctx, rightX, rightX + rw, y + ROW_H);
        ctx.method_27535(field_22793, class_2561.method_43470("Mirror Mode"), rightX + 10, y + 9, TEXT_WHITE);
        // mode pill
        int chipW = 74, chipX = rightX + rw - chipW - 6;
        ctx.method_25294(chipX, y + 5, chipX + chipW, y + ROW_H - 5, ACCENT_DIM);
        drawBorder(ctx, chipX, y + 5, chipX + chipW, y + ROW_H - 5, ACCENT_MID);
        ctx.method_27534(field_22793, class_2561.method_43470(cfg.mirror.name()), chipX + chipW/2, y + 9, TEXT_ACCENT);
        y += ROW_H;

        // These min and max values must match the mins and maxs arrays in applyEditorSlider, or
        // the knob and the applied value will disagree.
        sliderRow(ctx, mx, my, y, rw, 0, "Scale", cfg.scale, 0.5f, 5f, "%.1f×"); y += ROW_H;
        sliderRow(ctx, mx, my, y, rw, 1, "Rotation", cfg.rotation, 0f, 360f, "%.0f°"); y += ROW_H;
        sliderRow(ctx, mx, my, y, rw, 2, "X Offset", cfg.offsetX, -50f, 50f, "%.0f px"); y += ROW_H;
        sliderRow(ctx, mx, my, y, rw, 3, "Y Offset", cfg.offsetY, -50f, 50f, "%.0f px"); y += ROW_H + 8;

        sectionHeader(ctx, y, "Quick Actions"); y += 20;

        // Usage hints
        ctx.method_27535(field_22793, class_2561.method_43470("§7Use the pixel grid on the left to draw your crosshair."), rightX + 10, y, TEXT_MUTED); y += 12;
        ctx.method_27535(field_22793, class_2561.method_43470("§7LMB = paint  ·  RMB = erase  ·  Drag to paint continuously."), rightX + 10, y, TEXT_MUTED);
    }

    // ── Tab: Entity ───────────────────────────────────────────────

    private void renderEntityTab(class_332 ctx, int mx, int my) {
        // Rows here do not scroll; method_25402 finds the shape toggle at contentY+30 and the
        // filter row at contentY+86 from the same steps.
        int y = contentY + 10, rw = rightW - 4;

        sectionHeader(ctx, y, "Entity Crosshair Shape"); y += 20;
        // Toggle
        toggleRow(ctx, mx, my, y, rw, 0, "Use Custom Shape on Entity", cfg.useEntityShape); y += ROW_H + 10;

        sectionHeader(ctx, y, "Entity Target Filter"); y += 20;
        boolean fhov = hover(mx, my, rightX, y, rw, ROW_H);
        ctx.method_25294(rightX, y, rightX + rw, y + ROW_H, fhov ? ROW_HOVER : ROW_ODD);
        hline(ctx, rightX, rightX + rw, y + ROW_H);
        ctx.method_27535(field_22793, class_2561.method_43470("Dynamic Color Target"), rightX + 10, y + 9, TEXT_WHITE);
        // Display of entityTargetPlayersOnly; clicking anywhere on the row flips it.
        int chipW = 94, chipX = rightX + rw - chipW - 6;
        boolean po = cfg.entityTargetPlayersOnly;
        ctx.method_25294(chipX, y + 5, chipX + chipW, y + ROW_H - 5, po ? TOGGLE_ON : ACCENT_DIM);
        drawBorder(ctx, chipX, y + 5, chipX + chipW, y + ROW_H - 5, po ? 0xFF3AAF3A : ACCENT_MID);
        ctx.method_27534(field_22793,
            class_2561.method_43470(po ? "§aPlayers Only" : "§cAll Entities"),
            chipX + chipW/2, y + 9, TEXT_WHITE);
        y += ROW_H + 10;

        sectionHeader(ctx, y, "Entity Canvas Info"); y += 20;
        ctx.method_27535(field_22793,
            class_2561.method_43470("§7Draw the shape shown when looking at an entity."), rightX + 10, y, TEXT_MUTED); y += 14;

        // Entity pixel preview (compact)
        int previewColor = cfg.getEntityColor();
        // Fixed 3 px cells give a 45 px preview, centred in the row width.
        int ps = 3;
        int total = GRID_COLS * ps;
        int pvX = rightX + (rw - total) / 2, pvY = y + 16;
        ctx.method_25294(pvX - 6, pvY - 6, pvX + total + 6, pvY + total + 6, 0xFF07070F);
        drawBorder(ctx, pvX - 6, pvY - 6, pvX + total + 6, pvY + total + 6, BORDER);
        drawSmallLabel(ctx, pvX, pvY - 18, "§7Entity preview");
        // Draws only set cells, in the entity colour, so unset cells show the dark box.
        for (int row = 0; row < GRID_COLS; row++)
            for (int col = 0; col < GRID_COLS; col++)
                if (cfg.entityPixels[row * GRID_COLS + col])
                    ctx.method_25294(pvX + col * ps, pvY + row * ps, pvX + col * ps + ps, pvY + row * ps + ps, previewColor);
    }

    // ── Tab: Colors ───────────────────────────────────────────────

    private void renderColorsTab(class_332 ctx, int mx, int my) {
        // Content is taller than most windows, so it scrolls: with contentH 358 maxScroll is
        // 650-358+16 = 308.
        int rw = rightW - 4;
        int totalH = colorsContentHeight();
        int maxScroll = Math.max(0, totalH - contentH + 16);
        colorsScrollY = Math.max(0, Math.min(colorsScrollY, maxScroll));

        // Limits drawing to the right panel until method_44380 below, so rows scrolled past either
        // edge are cut off.
        ctx.method_44379(rightX, contentY, rightX + rightW, field_22790 - FOOTER_H - 4);
        int y = contentY + 10 - colorsScrollY;

        // HSV Picker
        sectionHeader(ctx, y, "Base Color (HSV Picker)"); y += 20;
        renderColorPicker(ctx, mx, my, rightX + 8, y, cfg.colorHue, cfg.colorSaturation, cfg.colorValue);
        // Skips the picker, the 5 px gap, the hue bar and room for the hex label under the swatch.
        y += PICKER_H + HUE_H + 18;

        // Pill toggle for vanilla blend
        toggleRow(ctx, mx, my, y, rw, 99, "Vanilla Blend Mode", cfg.vanillaBlend); y += 34;

        // RGBA sliders
        sectionHeader(ctx, y, "Base RGBA"); y += 20;
        // Ids 10 to 13, 20 to 22 and 30 to 32 only shade rows here; colorSliderIndexAt returns 0
        // to 9 instead, which applyColorSlider maps back to these fields.
        sliderRow(ctx, mx, my, y, rw, 10, "Red",   cfg.red,   0, 255, "%.0f"); y += ROW_H;
        sliderRow(ctx, mx, my, y, rw, 11, "Green", cfg.green, 0, 255, "%.0f"); y += ROW_H;
        sliderRow(ctx, mx, my, y, rw, 12, "Blue",  cfg.blue,  0, 255, "%.0f"); y += ROW_H;
        sliderRow(ctx, mx, my, y, rw, 13, "Alpha", cfg.alpha, 0, 255, "%.0f"); y += ROW_H;
        colorChip(ctx, y, rw, cfg.getBaseColor(), "Base"); y += 26;

        // Entity color
        sectionHeader(ctx, y, "Entity Color"); y += 20;
        toggleRow(ctx, mx, my, y, rw, 88, "Dynamic Color (on Entity)", cfg.dynamicColor); y += 32;
        sliderRow(ctx, mx, my, y, rw, 20, "Red",   cfg.entityRed,   0, 255, "%.0f"); y += ROW_H;
        sliderRow(ctx, mx, my, y, rw, 21, "Green", cfg.entityGreen, 0, 255, "%.0f"); y += ROW_H;
        sliderRow(ctx, mx, my, y, rw, 22, "Blue",  cfg.entityBlue,  0, 255, "%.0f"); y += ROW_H;
        colorChip(ctx, y, rw, cfg.getEntityColor(), "Entity"); y += 26;

        // Attack color
        sectionHeader(ctx, y, "Attack Flash Color"); y += 20;
        sliderRow(ctx, mx, my, y, rw, 30, "Red",   cfg.attackRed,   0, 255, "%.0f"); y += ROW_H;
        sliderRow(ctx, mx, my, y, rw, 31, "Green", cfg.attackGreen, 0, 255, "%.0f"); y += ROW_H;
        sliderRow(ctx, mx, my, y, rw, 32, "Blue",  cfg.attackBlue,  0, 255, "%.0f"); y += ROW_H;
        colorChip(ctx, y, rw, cfg.getAttackColor(), "Attack");

        ctx.method_44380();
        // Drawn after the clip closes, so the scrollbar is never cut off.
        if (maxScroll > 0) renderScrollbar(ctx, maxScroll, colorsScrollY);
    }

    /**
     * Fixed height shared by renderColorsTab and the wheel handler; it must grow if rows are added
     * to the Colors tab.
     */
    private int colorsContentHeight() {
        return 650;
    }

    // ── Tab: Settings ─────────────────────────────────────────────

    private void renderSettingsTab(class_332 ctx, int mx, int my) {
        int rw = rightW - 4;
        // Fixed content height; the wheel handler uses the same 328, so both clamp to one maximum.
        int totalH = 328;
        int maxScroll = Math.max(0, totalH - contentH + 16);
        settingsScrollY = Math.max(0, Math.min(settingsScrollY, maxScroll));

        ctx.method_44379(rightX, contentY, rightX + rightW, field_22790 - FOOTER_H - 4);
        int y = contentY + 10 - settingsScrollY;

        sectionHeader(ctx, y, "Master Switch"); y += 20;
        // Row ids only pick shading; trySettingsToggleClick maps clicks to fields by row order.
        toggleRow(ctx, mx, my, y, rw, 10, "Custom Crosshair Enabled", cfg.enabled); y += ROW_H + 10;

        sectionHeader(ctx, y, "Behavior"); y += 20;
        toggleRow(ctx, mx, my, y, rw, 0, "Dynamic Color (on Entity)", cfg.dynamicColor); y += ROW_H;
        toggleRow(ctx, mx, my, y, rw, 1, "Attack Flash",             cfg.attackFlash);   y += ROW_H;
        toggleRow(ctx, mx, my, y, rw, 2, "Invert Color",             cfg.invertColor);   y += ROW_H;
        toggleRow(ctx, mx, my, y, rw, 3, "Show Outline",             cfg.showOutline);   y += ROW_H + 8;

        sectionHeader(ctx, y, "Visibility"); y += 20;
        toggleRow(ctx, mx, my, y, rw, 4, "Show in F3 Debug Screen", cfg.showInF3);            y += ROW_H;
        toggleRow(ctx, mx, my, y, rw, 5, "Show in Third Person",    cfg.showInThirdPerson);   y += ROW_H;
        toggleRow(ctx, mx, my, y, rw, 6, "Show in GUIs",            cfg.showInGuis);          y += ROW_H;
        toggleRow(ctx, mx, my, y, rw, 7, "Hide on Right Click",     cfg.hideOnRightClick);

        ctx.method_44380();
        if (maxScroll > 0) renderScrollbar(ctx, maxScroll, settingsScrollY);
    }

    // ── Tab: Templates ────────────────────────────────────────────

    private void renderTemplatesTab(class_332 ctx, int mx, int my) {
        // Rows are 26 px tall on a 28 px pitch, matching the Load buttons built in rebuildWidgets.
        int rw = rightW - 4;

        var templates = TemplateRegistry.getAll();
        int totalH = 20 + templates.size() * 28 + 16;
        int maxScroll = Math.max(0, totalH - contentH + 16);
        templatesScrollY = Math.max(0, Math.min(templatesScrollY, maxScroll));

        ctx.method_44379(rightX, contentY, rightX + rightW, field_22790 - FOOTER_H - 4);
        int y = contentY + 10 - templatesScrollY;

        sectionHeader(ctx, y, "Built-in Templates"); y += 20;

        for (int i = 0; i < templates.size(); i++) {
            var t = templates.get(i);
            int ry = y + i * 28;
            boolean hov = hover(mx, my, rightX, ry, rw, 26);
            ctx.method_25294(rightX, ry, rightX + rw, ry + 26, hov ? ROW_HOVER : (i % 2 == 0 ? ROW_EVEN : ROW_ODD));
            hline(ctx, rightX, rightX + rw, ry + 26);

            // Mini preview
            int ps = 2, previewW = GRID_COLS * ps;
            // The 30 px mini preview is taller than the 26 px row, so py is offset by (26-30)/2 =
            // -2 and it overhangs 2 px above and below.
            int px = rightX + 10, py = ry + (26 - GRID_COLS*ps) / 2;
            ctx.method_25294(px - 1, py - 1, px + previewW + 1, py + GRID_COLS*ps + 1, PIXEL_GRID);
            for (int row = 0; row < GRID_COLS; row++)
                for (int col = 0; col < GRID_COLS; col++)
                    if (t.pixels()[row * GRID_COLS + col])
                        ctx.method_25294(px + col*ps, py + row*ps, px + col*ps + ps, py + row*ps + ps, TEXT_WHITE);

            ctx.method_27535(field_22793, class_2561.method_43470(t.name()),
                rightX + previewW + 20, ry + 9, TEXT_WHITE);
        }

        ctx.method_44380();
        if (maxScroll > 0) renderScrollbar(ctx, maxScroll, templatesScrollY);
    }

    // ── Tab: Presets ──────────────────────────────────────────────

    private void renderPresetsTab(class_332 ctx, int mx, int my) {
        int rw = rightW - 4;
        // presetField widget is placed at contentY+10, rendered by the framework
        int listY = contentY + 38;
        // Only row backgrounds are drawn; the buttons placed in rebuildWidgets on the same 28 px
        // pitch carry the names and delete actions.
        for (int i = 0; i < cfg.presets.size(); i++) {
            var p = cfg.presets.get(i);
            boolean act = p.name.equals(cfg.activePresetName);
            int ry = listY + i * 28;
            ctx.method_25294(rightX + 2, ry, rightX + rw - 28, ry + 26 - 2, act ? ROW_ACTIVE : (i % 2 == 0 ? ROW_EVEN : ROW_ODD));
            if (act) drawBorder(ctx, rightX + 2, ry, rightX + rw - 28, ry + 26 - 2, ACCENT_MID);
        }
        if (cfg.presets.isEmpty()) {
            ctx.method_27534(field_22793, class_2561.method_43470("§7No presets saved yet."), rightX + rightW/2, contentY + 70, TEXT_GRAY);
            ctx.method_27534(field_22793, class_2561.method_43470("§8Type a name above and click §c+ Save§8."), rightX + rightW/2, contentY + 84, TEXT_MUTED);
        }
    }

    // ── HSV Color Picker ──────────────────────────────────────────

    private void renderColorPicker(class_332 ctx, int mx, int my, int x, int y, float hue, float sat, float val) {
        // Draw SV gradient square
        for (int py = 0; py < PICKER_H; py++) {
            // Saturation runs left to right from 0 and value from 1 at the top down, computing one
            // HSV conversion per pixel for all 160 × 120 pixels.
            for (int px = 0; px < PICKER_W; px++) {
                float s = (float) px / PICKER_W;
                float v = 1f - (float) py / PICKER_H;
                int[] rgb = CrosshairConfig.hsvToRgb(hue, s, v);
                // Packs the 0–255 channels into an opaque ARGB value.
                ctx.method_25294(x + px, y + py, x + px + 1, y + py + 1, 0xFF000000 | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2]);
            }
        }
        drawBorder(ctx, x, y, x + PICKER_W, y + PICKER_H, BORDER);

        // Cursor
        int cursorX = x + (int)(sat * PICKER_W);
        int cursorY = y + (int)((1f - val) * PICKER_H);
        ctx.method_25294(cursorX - 3, cursorY - 1, cursorX + 4, cursorY + 2, 0xFF000000);
        ctx.method_25294(cursorX - 2, cursorY - 2, cursorX + 3, cursorY + 3, 0xFFFFFFFF);
        ctx.method_25294(cursorX - 1, cursorY - 1, cursorX + 2, cursorY + 2, 0xFF000000);

        // Hue bar
        int hueY = y + PICKER_H + 5;
        for (int px = 0; px < PICKER_W; px++) {
            // Hue covers 0 up to just under 360 across the bar; pixel 80 of 160 is 180 degrees.
            float h = (float) px / PICKER_W * 360f;
            int[] rgb = CrosshairConfig.hsvToRgb(h, 1f, 1f);
            ctx.method_25294(x + px, hueY, x + px + 1, hueY + HUE_H, 0xFF000000 | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2]);
        }
        drawBorder(ctx, x, hueY, x + PICKER_W, hueY + HUE_H, BORDER);
        int hueCurX = x + (int)(hue / 360f * PICKER_W);
        ctx.method_25294(hueCurX - 1, hueY - 3, hueCurX + 2, hueY + HUE_H + 3, 0xFFFFFFFF);
        ctx.method_25294(hueCurX, hueY - 2, hueCurX + 1, hueY + HUE_H + 2, 0xFF000000);

        // Result color box
        int swatchX = x + PICKER_W + 10;
        // Fills the rest of the row after the picker: with rightW 420 it is 416-160-14 = 242 px.
        int swatchW = rightW - 4 - PICKER_W - 14;
        ctx.method_25294(swatchX, y, swatchX + swatchW, y + 32, cfg.getBaseColor());
        drawBorder(ctx, swatchX, y, swatchX + swatchW, y + 32, BORDER);
        ctx.method_27535(field_22793, class_2561.method_43470(String.format("§7#%06X", cfg.getBaseColor() & 0xFFFFFF)),
            swatchX + 4, y + 36, TEXT_GRAY);
    }

    // ── Row Helpers ───────────────────────────────────────────────

    private void sliderRow(class_332 ctx, int mx, int my, int y, int rw, int id, String label, float val, float min, float max, String fmt) {
        // Hover spans the whole row, while the drag hit test only accepts clicks on the track
        // between tx and tx + tw.
        boolean hov = hover(mx, my, rightX, y, rw, ROW_H);
        ctx.method_25294(rightX, y, rightX + rw, y + ROW_H, hov ? ROW_HOVER : (id % 2 == 0 ? ROW_EVEN : ROW_ODD));
        hline(ctx, rightX, rightX + rw, y + ROW_H);
        ctx.method_27535(field_22793, class_2561.method_43470(label), rightX + 10, y + 9, TEXT_WHITE);

        String vs = String.format(fmt, val);
        // Measures the string with its colour prefix, exactly as drawn, so the value ends 6 px
        // from the row's right edge.
        int valW = field_22793.method_1727("§c" + vs);
        ctx.method_27535(field_22793, class_2561.method_43470("§c" + vs), rightX + rw - valW - 6, y + 9, TEXT_ACCENT);

        // The track starts 120 px in, after the label, and ends 52 px before the row end to leave
        // room for the value: with rw 416 it is 244 px wide.
        int tx = rightX + 120, tw = rw - 172, ty = y + 13;
        ctx.method_25294(tx, ty - 2, tx + tw, ty + 2, BORDER_SOFT);
        // Clamped to 0–1 so an out-of-range value still draws the knob on the track.
        float pct = Math.max(0, Math.min(1, (val - min) / (max - min)));
        int filled = (int)(tw * pct);
        if (filled > 0) {
            ctx.method_25294(tx, ty - 2, tx + filled, ty + 2, ACCENT_MID);
            ctx.method_25294(tx, ty - 1, tx + filled, ty + 1, ACCENT);
        }
        // knob
        int thumbX = tx + filled;
        ctx.method_25294(thumbX - 4, ty - 6, thumbX + 4, ty + 6, PANEL_BG);
        drawBorder(ctx, thumbX - 4, ty - 6, thumbX + 4, ty + 6, ACCENT);
        ctx.method_25294(thumbX - 2, ty - 4, thumbX + 2, ty + 4, ACCENT_GLOW);
    }

    /**
     * Draws a label, an ON/OFF text and a pill whose knob sits at the right end when on; clicks
     * are handled elsewhere by row position.
     */
    private void toggleRow(class_332 ctx, int mx, int my, int y, int rw, int id, String label, boolean on) {
        boolean hov = hover(mx, my, rightX, y, rw, ROW_H);
        ctx.method_25294(rightX, y, rightX + rw, y + ROW_H, hov ? ROW_HOVER : (id % 2 == 0 ? ROW_EVEN : ROW_ODD));
        hline(ctx, rightX, rightX + rw, y + ROW_H);
        ctx.method_27535(field_22793, class_2561.method_43470(label), rightX + 10, y + 9, TEXT_WHITE);
        ctx.method_27535(field_22793, class_2561.method_43470(on ? "§aON" : "§cOFF"), rightX + rw - 76, y + 9, TEXT_WHITE);

        // Pill toggle
        int tx = rightX + rw - 50, ty = y + 5, tw = 42, th = 16;
        ctx.method_25294(tx, ty, tx + tw, ty + th, on ? TOGGLE_ON : TOGGLE_OFF);
        ctx.method_25294(tx, ty, tx + tw, ty + 1, on ? 0xFF3AAF3A : 0xAA8A3A3A);
        drawBorder(ctx, tx, ty, tx + tw, ty + th, on ? 0xFF3AAF3A : 0xFF7A3A3A);
        int kx = on ? tx + tw - 14 : tx + 2;
        ctx.method_25294(kx, ty + 2, kx + 12, ty + th - 2, TOGGLE_KNOB);
    }

    /**
     * Each header is 16 px tall plus its separator, and callers advance 20 px past it.
     */
    private void sectionHeader(class_332 ctx, int y, String title) {
        int rw = rightW - 4;
        ctx.method_25294(rightX, y, rightX + rw, y + 16, 0xFF0A0A16);
        ctx.method_25294(rightX, y, rightX + 3, y + 16, ACCENT);
        ctx.method_25294(rightX + 3, y, rightX + 4, y + 16, ACCENT_DIM);
        hline(ctx, rightX, rightX + rw, y + 16);
        ctx.method_27535(field_22793, class_2561.method_43470("§c" + title), rightX + 10, y + 4, TEXT_ACCENT);
    }

    /**
     * Swatch plus hex code; callers leave 26 px for it.
     */
    private void colorChip(class_332 ctx, int y, int rw, int color, String name) {
        ctx.method_25294(rightX + 10, y, rightX + 54, y + 16, color);
        drawBorder(ctx, rightX + 10, y, rightX + 54, y + 16, BORDER);
        ctx.method_27535(field_22793, class_2561.method_43470(String.format("§7#%06X", color & 0xFFFFFF)),
            rightX + 58, y + 4, TEXT_GRAY);
    }

    /**
     * The dark backing box is 6 px wider than the text.
     */
    private void drawSmallLabel(class_332 ctx, int x, int y, String text) {
        int w = field_22793.method_1727(text) + 6;
        ctx.method_25294(x - 1, y - 1, x + w, y + 9, 0x55000000);
        ctx.method_27535(field_22793, class_2561.method_43470(text), x + 2, y, TEXT_GRAY);
    }

    /**
     * The track covers the content height minus 8. Example: contentH 358 and maxScroll 308 give
     * sbH 350 and thumbH 350*358/666 = 188, and the thumb moves through 162 px as scroll goes from
     * 0 to 308.
     */
    private void renderScrollbar(class_332 ctx, int maxScroll, int scrollY) {
        int sbX = rightX + rightW - 4, sbH = contentH - 8, sbY = contentY + 4;
        ctx.method_25294(sbX, sbY, sbX + 3, sbY + sbH, 0xFF141420);
        int totalH = contentH + maxScroll;
        int thumbH = Math.max(24, sbH * contentH / totalH);
        int thumbY = sbY + (maxScroll > 0 ? (sbH - thumbH) * scrollY / maxScroll : 0);
        ctx.method_25294(sbX, thumbY, sbX + 3, thumbY + thumbH, ACCENT_MID);
        ctx.method_25294(sbX, thumbY, sbX + 1, thumbY + thumbH, ACCENT); // left glow edge
    }

    // ── Input ─────────────────────────────────────────────────────

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Mouse button 1 counts as a right click and selects erasing.
        int imx = (int)click.comp_4798(), imy = (int)click.comp_4799(); boolean rightClick = click.method_74245() == 1;
        int tabCount = TABS.length, tabW = (rightW - (tabCount-1)) / tabCount;
        int tabY = HEADER_H + 4;
        for (int i = 0; i < tabCount; i++) {
            int tx = rightX + i * (tabW + 1);
            // Tab hit bounds are inclusive on both ends and repeat the tab geometry from
            // method_25394.
            if (imx >= tx && imx <= tx + tabW && imy >= tabY && imy <= tabY + TAB_H - 5) {
                // Clearing scroll and drag state avoids carrying an offset or a held slider from
                // the old tab into the new one; rebuildWidgets then swaps in the new tab's
                // widgets.
                activeTab = i; templatesScrollY = 0; settingsScrollY = 0; colorsScrollY = 0;
                draggingColorSlider = -1; draggingEditorSlider = -1; draggingHue = false; draggingPicker = false;
                paintingEntity = false; painting = false;
                rebuildWidgets(); return true;
            }
        }

        // Checks the grid first, then the mirror pill, then sliders; the first match consumes the
        // click.
        if (activeTab == 0) {
            // Floor division, so clicks left of or above the grid give a negative index and miss it.
            int col = Math.floorDiv(imx - gridX, CELL), row = Math.floorDiv(imy - gridY, CELL);
            if (col >= 0 && col < GRID_COLS && row >= 0 && row < GRID_COLS) {
                // The first cell is painted on press; further cells follow in method_25403.
                painting = true; erasing = rightClick;
                applyMirror(cfg.pixels, row, col, !erasing);
                return true;
            }
            // Mirror mode pill toggle
            int rw = rightW - 4;
            // Mirror row y is contentY + 10 for the top padding plus 20 for the header.
            int mirrorY = contentY + 10 + 20;
            int chipW = 74, chipX = rightX + rw - chipW - 6;
            if (imx >= chipX && imx <= chipX + chipW && imy >= mirrorY + 5 && imy <= mirrorY + ROW_H - 5) {
                var m = CrosshairConfig.MirrorMode.values();
                // Cycles to the next mode, wrapping from the last enum constant back to the first.
                cfg.mirror = m[(cfg.mirror.ordinal() + 1) % m.length];
                cfg.save(); return true;
            }
            // Slider drag start
            int idx = editorSliderIndexAt(imx, imy);
            // Sets the value at once so a click without a drag still moves the slider.
            if (idx >= 0) { draggingEditorSlider = idx; applyEditorSlider(idx, imx); return true; }
        }

        // The entity grid is painted without mirroring, unlike the main grid.
        if (activeTab == 1) {
            int col = Math.floorDiv(imx - gridX, CELL), row = Math.floorDiv(imy - gridY, CELL);
            if (col >= 0 && col < GRID_COLS && row >= 0 && row < GRID_COLS) {
                paintingEntity = true; erasingEntity = rightClick;
                cfg.entityPixels[row * GRID_COLS + col] = !erasingEntity;
                return true;
            }
            int toggleY = contentY + 10 + 20;
            boolean onRow = imx >= rightX && imx <= rightX + rightW - 4;
            if (onRow && imy >= toggleY && imy <= toggleY + ROW_H) { cfg.useEntityShape = !cfg.useEntityShape; cfg.save(); return true; }
            // Filter row y: 10 padding, 20 header, the toggle row and 10 spacing, 20 header, which
            // is contentY + 86.
            int filterY = contentY + 10 + 20 + ROW_H + 10 + 20;
            if (onRow && imy >= filterY && imy <= filterY + ROW_H) { cfg.entityTargetPlayersOnly = !cfg.entityTargetPlayersOnly; cfg.save(); return true; }
        }

        // Clicks inside the footer strip are ignored, since scrolled rows drawn there are clipped
        // away.
        if (activeTab == 2 && imy < field_22790 - FOOTER_H) {
            // Positions subtract colorsScrollY, matching where renderColorsTab drew them.
            int pickerX = rightX + 8, pickerY = contentY + 10 + 20 - colorsScrollY;
            int hueY = pickerY + PICKER_H + 5;
            if (imx >= pickerX && imx <= pickerX + PICKER_W) {
                if (imy >= hueY && imy <= hueY + HUE_H) { draggingHue = true; applyHuePick(imx, pickerX); return true; }
                if (imy >= pickerY && imy <= pickerY + PICKER_H) { draggingPicker = true; applySVPick(imx, imy, pickerX, pickerY); return true; }
            }
            // RGBA sliders
            int idx = colorSliderIndexAt(imx, imy);
            // Slider clicks are checked before the toggles and snap the value to the click
            // position.
            if (idx >= 0) { draggingColorSlider = idx; applyColorSlider(idx, imx); return true; }
            // Vanilla blend toggle
            int rw = rightW - 4;
            // Same offset renderColorsTab uses for the vanilla toggle.
            int vanillaY = contentY + 10 + 20 + PICKER_H + HUE_H + 18 - colorsScrollY;
            if (imx >= rightX && imx <= rightX + rw && imy >= vanillaY && imy <= vanillaY + ROW_H) {
                cfg.vanillaBlend = !cfg.vanillaBlend; cfg.save(); return true;
            }
            // Dynamic color toggle
            int dynY = vanillaY + ROW_H + 8 + 20 + 104 + ROW_H + 20;
            // Skips the vanilla row (34), header (20), four sliders (104), chip (26) and entity
            // header (20) to reach the dynamic toggle.
            if (imx >= rightX && imx <= rightX + rw && imy >= dynY && imy <= dynY + ROW_H) {
                cfg.dynamicColor = !cfg.dynamicColor; cfg.save(); return true;
            }
        }

        // Only the footer strip is excluded; trySettingsToggleClick does its own row matching.
        if (activeTab == 3 && imy < field_22790 - FOOTER_H) {
            if (trySettingsToggleClick(imx, imy)) return true;
        }

        return super.method_25402(click, doubled);
    }

    /**
     * Scrolls only while the pointer is over the right content area and only on the three
     * scrolling tabs. A wheel step of +1 gives delta -14, moving content up toward offset 0.
     */
    @Override
    public boolean method_25401(double mx, double my, double hAmount, double vAmount) {
        if (mx >= rightX && mx <= rightX + rightW && my >= contentY && my <= field_22790 - FOOTER_H) {
            int delta = -(int)(vAmount * SCROLL_SPEED);
            if (activeTab == 2) {
                int max = Math.max(0, colorsContentHeight() - contentH + 16);
                colorsScrollY = Math.max(0, Math.min(colorsScrollY + delta, max)); return true;
            }
            if (activeTab == 3) {
                int totalH = 328;
                int max = Math.max(0, totalH - contentH + 16);
                settingsScrollY = Math.max(0, Math.min(settingsScrollY + delta, max)); return true;
            }
            if (activeTab == 4) {
                int totalH = 20 + TemplateRegistry.getAll().size() * 28 + 16;
                int max = Math.max(0, totalH - contentH + 16);
                // Load buttons are placed at fixed positions, so they are rebuilt after every
                // scroll to follow the rows and be culled again.
                templatesScrollY = Math.max(0, Math.min(templatesScrollY + delta, max)); rebuildWidgets(); return true;
            }
        }
        return super.method_25401(mx, my, hAmount, vAmount);
    }

    /**
     * Continues the action begun in method_25402; each flag is also checked against activeTab so a
     * stale flag cannot act on another tab.
     */
    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        int imx = (int)click.comp_4798(), imy = (int)click.comp_4799();
        if (draggingPicker && activeTab == 2) {
            int pickerX = rightX + 8;
            int pickerY = contentY + 10 + 20 - colorsScrollY;
            applySVPick(imx, imy, pickerX, pickerY); return true;
        }
        if (draggingHue && activeTab == 2) {
            applyHuePick(imx, rightX + 8); return true;
        }
        // Slider drags use only x, so the pointer can leave the row vertically and still adjust
        // the value.
        if (draggingEditorSlider >= 0 && activeTab == 0) { applyEditorSlider(draggingEditorSlider, imx); return true; }
        if (draggingColorSlider  >= 0 && activeTab == 2) { applyColorSlider(draggingColorSlider, imx); return true; }
        // Drags outside the grid still consume the event but change nothing.
        if (painting && activeTab == 0) {
            int col = Math.floorDiv(imx - gridX, CELL), row = Math.floorDiv(imy - gridY, CELL);
            if (col >= 0 && col < GRID_COLS && row >= 0 && row < GRID_COLS)
                applyMirror(cfg.pixels, row, col, !erasing);
            return true;
        }
        if (paintingEntity && activeTab == 1) {
            int col = Math.floorDiv(imx - gridX, CELL), row = Math.floorDiv(imy - gridY, CELL);
            if (col >= 0 && col < GRID_COLS && row >= 0 && row < GRID_COLS)
                cfg.entityPixels[row * GRID_COLS + col] = !erasingEntity;
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    /**
     * Ends every drag and saves. Grid painting never saves on its own, so this call is what
     * persists pixel edits.
     */
    @Override
    public boolean method_25406(class_11909 click) {
        paintingEntity = false; painting = false;
        draggingHue = false; draggingPicker = false;
        draggingColorSlider = -1; draggingEditorSlider = -1;
        cfg.save();
        return super.method_25406(click);
    }

    // ── Helpers ───────────────────────────────────────────────────

    private void applyMirror(boolean[] pixels, int row, int col, boolean value) {
        // Mirrors across the centre row and column. For row 2, col 3 the partners are col 11 and
        // row 12; on the middle column c2 equals col, so the same cell is written twice.
        int c2 = GRID_COLS - 1 - col, r2 = GRID_COLS - 1 - row;
        pixels[row * GRID_COLS + col] = value;
        // Modes without a case leave only the clicked cell set.
        switch (cfg.mirror) {
            case HORIZONTAL -> pixels[row * GRID_COLS + c2] = value;
            case VERTICAL   -> pixels[r2  * GRID_COLS + col] = value;
            case BOTH -> {
                pixels[row * GRID_COLS + c2] = value;
                pixels[r2  * GRID_COLS + col] = value;
                pixels[r2  * GRID_COLS + c2]  = value;
            }
        }
    }

    /**
     * The x test comes first, so only clicks on the track itself start a drag; rows are tested
     * with inclusive bounds, so a boundary pixel matches the upper row.
     */
    private int editorSliderIndexAt(int mx, int my) {
        int rw = rightW - 4, tx = rightX + 120, tw = rw - 172;
        if (mx < tx || mx > tx + tw) return -1;
        // sectionHeader Transform + mirror row, then the four slider rows
        int baseY = contentY + 10 + 20 + ROW_H;
        for (int i = 0; i < 4; i++) {
            int ry = baseY + i * ROW_H;
            if (my >= ry && my <= ry + ROW_H) return i;
        }
        return -1;
    }

    /**
     * Maps track position linearly into the slider's range. With tw 244, a click 122 px into the
     * track gives pct 0.5, so scale 2.75, rotation 180 or an offset of 0.
     */
    private void applyEditorSlider(int idx, int mx) {
        int rw = rightW - 4, tx = rightX + 120, tw = rw - 172;
        float pct = Math.max(0, Math.min(1, (float)(mx - tx) / tw));
        // Index order must match both the cases below and the slider order in renderEditorTab.
        float[] mins = {0.5f, 0f, -50f, -50f};
        float[] maxs = {5f, 360f, 50f, 50f};
        float val = mins[idx] + pct * (maxs[idx] - mins[idx]);
        switch (idx) {
            case 0 -> cfg.scale   = val;
            case 1 -> cfg.rotation = val;
            case 2 -> cfg.offsetX = val;
            case 3 -> cfg.offsetY = val;
        }
        cfg.save();
    }

    /**
     * Returns 0–3 for base RGBA, 4–6 for entity RGB and 7–9 for attack RGB, or -1.
     */
    private int colorSliderIndexAt(int mx, int my) {
        int rw = rightW - 4, tx = rightX + 120, tw = rw - 172;
        if (mx < tx || mx > tx + tw) return -1;
        // Base RGBA starts after picker + vanilla + header
        int y = contentY + 10 + 20 + PICKER_H + HUE_H + 18 + ROW_H + 8 + 20 - colorsScrollY;
        // The base sliders start at the vanilla row's offset plus 34 and 20, as in
        // renderColorsTab.
        for (int i = 0; i < 4; i++) {
            int ry = y + i * ROW_H;
            if (my >= ry && my <= ry + ROW_H) return i;
        }
        // Entity RGB (after 4 sliders, chip, header and dynamic toggle = 182)
        y += ROW_H*4 + 26 + 20 + 32;
        for (int i = 0; i < 3; i++) {
            int ry = y + i * ROW_H;
            if (my >= ry && my <= ry + ROW_H) return 4 + i;
        }
        // Attack RGB (after 3 sliders, chip and header = 124)
        y += ROW_H*3 + 26 + 20;
        for (int i = 0; i < 3; i++) {
            int ry = y + i * ROW_H;
            if (my >= ry && my <= ry + ROW_H) return 7 + i;
        }
        return -1;
    }

    /**
     * Maps track position to 0–255 and clamps. With tw 244, a click 122 px in gives (int)(0.5*255)
     * = 127.
     */
    private void applyColorSlider(int idx, int mx) {
        int rw = rightW - 4, tx = rightX + 120, tw = rw - 172;
        int v = Math.max(0, Math.min(255, (int)((float)(mx - tx) / tw * 255)));
        switch (idx) {
            // Changing a base RGB channel also recomputes HSV so the picker cursor follows the
            // sliders; alpha and the entity and attack colours have no HSV state.
            case 0  -> { cfg.red    = v; syncHSV(); }
            case 1  -> { cfg.green  = v; syncHSV(); }
            case 2  -> { cfg.blue   = v; syncHSV(); }
            case 3  -> cfg.alpha      = v;
            case 4  -> cfg.entityRed   = v;
            case 5  -> cfg.entityGreen = v;
            case 6  -> cfg.entityBlue  = v;
            case 7  -> cfg.attackRed   = v;
            case 8  -> cfg.attackGreen = v;
            case 9  -> cfg.attackBlue  = v;
        }
        cfg.save();
    }

    /**
     * Inverse of the picker path: stores the HSV form of the current base RGB.
     */
    private void syncHSV() {
        float[] hsv = CrosshairConfig.rgbToHsv(cfg.red, cfg.green, cfg.blue);
        cfg.colorHue = hsv[0]; cfg.colorSaturation = hsv[1]; cfg.colorValue = hsv[2];
    }

    /**
     * Clamps to the bar and scales to 0–360; saturation and value stay unchanged. applyHSV
     * receives all three components.
     */
    private void applyHuePick(int mx, int pickerX) {
        float hue = Math.max(0, Math.min(1, (float)(mx - pickerX) / PICKER_W)) * 360f;
        cfg.applyHSV(hue, cfg.colorSaturation, cfg.colorValue);
        cfg.save();
    }

    /**
     * y is inverted so the top of the square is value 1; both axes are clamped, so drags past the
     * edges pin to them.
     */
    private void applySVPick(int mx, int my, int pickerX, int pickerY) {
        float s = Math.max(0, Math.min(1, (float)(mx - pickerX) / PICKER_W));
        float v = Math.max(0, Math.min(1, 1f - (float)(my - pickerY) / PICKER_H));
        cfg.applyHSV(cfg.colorHue, s, v);
        cfg.save();
    }

    private boolean trySettingsToggleClick(int mx, int my) {
        int rw = rightW - 4;
        // layout mirrors renderSettingsTab
        int masterY = contentY + 10 + 20 - settingsScrollY;
        // Behaviour rows start after the master row, 10 px spacing and a 20 px header; visibility
        // rows follow four behaviour rows, 8 px spacing and another header.
        int beh0Y   = masterY + ROW_H + 10 + 20;
        int vis0Y   = beh0Y + ROW_H*4 + 8 + 20;

        // Master switch
        if (my >= masterY && my < masterY + ROW_H && mx >= rightX && mx < rightX + rw) {
            // Also rebuilds, because the top-bar button shows the enabled state.
            cfg.enabled = !cfg.enabled; cfg.save(); rebuildWidgets(); return true;
        }
        // Behavior toggles
        for (int i = 0; i < 4; i++) {
            // Bounds here are half-open, so a pixel on the line between two rows belongs only to
            // the lower one.
            int ry = beh0Y + i * ROW_H;
            if (my >= ry && my < ry + ROW_H && mx >= rightX && mx < rightX + rw) {
                switch (i) {
                    case 0 -> cfg.dynamicColor    = !cfg.dynamicColor;
                    case 1 -> cfg.attackFlash     = !cfg.attackFlash;
                    case 2 -> cfg.invertColor     = !cfg.invertColor;
                    case 3 -> cfg.showOutline     = !cfg.showOutline;
                }
                cfg.save(); return true;
            }
        }
        // Visibility toggles
        for (int i = 0; i < 4; i++) {
            int ry = vis0Y + i * ROW_H;
            if (my >= ry && my < ry + ROW_H && mx >= rightX && mx < rightX + rw) {
                switch (i) {
                    case 0 -> cfg.showInF3          = !cfg.showInF3;
                    case 1 -> cfg.showInThirdPerson = !cfg.showInThirdPerson;
                    case 2 -> cfg.showInGuis        = !cfg.showInGuis;
                    case 3 -> cfg.hideOnRightClick  = !cfg.hideOnRightClick;
                }
                cfg.save(); return true;
            }
        }
        return false;
    }

    /**
     * Inclusive on both ends, so the hover area is w+1 by h+1 pixels.
     */
    private boolean hover(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }

    /**
     * Fills the panel, adds a faint 2 px highlight just inside the top edge, then draws the
     * border.
     */
    private void drawPanel(class_332 ctx, int x1, int y1, int x2, int y2) {
        ctx.method_25294(x1, y1, x2, y2, PANEL_BG);
        ctx.method_25294(x1 + 1, y1 + 1, x2 - 1, y1 + 3, 0x22FFFFFF);
        drawBorder(ctx, x1, y1, x2, y2, BORDER);
    }

    /**
     * Draws four 1 px edges inside the rectangle, so they never extend past x2 or y2.
     */
    private void drawBorder(class_332 ctx, int x1, int y1, int x2, int y2, int c) {
        ctx.method_25294(x1, y1,    x2,    y1+1, c); ctx.method_25294(x1, y2-1, x2, y2, c);
        ctx.method_25294(x1, y1,    x1+1,  y2,   c); ctx.method_25294(x2-1, y1, x2, y2, c);
    }

    /**
     * 1 px separator drawn under each row.
     */
    private void hline(class_332 ctx, int x1, int x2, int y) {
        ctx.method_25294(x1, y, x2, y + 1, BORDER_SOFT);
    }

    /**
     * Always answers false.
     */
    @Override public boolean method_25421() { return false; }
    /**
     * Saves before returning to the parent screen, the same as the Save & Close button.
     */
    @Override public void method_25419() {
        cfg.save();
        field_22787.method_1507(parent);
    }
}

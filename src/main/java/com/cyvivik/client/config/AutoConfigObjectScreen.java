/*
 * Builds an editing screen for one config page by reflecting over the instance fields declared by
 * the page's config object and pairing each supported field with a FieldBinding that owns its
 * widget, label and tooltip. The init method builds bindings and widgets from the current field
 * values, repositionWidgets lays them out as scrolled rows, and the render method draws labels,
 * tooltips and any error line. Nothing is written back to the config object until a save button
 * calls applyAll, which runs each binding's apply in row order. A failure stops at that binding,
 * leaving earlier fields already set, and its message is shown as red error text.
 */
package com.cyvivik.client.config;

import com.cyvivik.config.Comment;
import com.cyvivik.config.ConfigManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class AutoConfigObjectScreen extends Screen {

    /**
     * TOP and BOTTOM are pixel margins kept free for the title lines and the button bar; together
     * with ROW_HEIGHT they decide how many rows fit on screen.
     */
    private static final int TOP = 40;
    private static final int BOTTOM = 34;
    private static final int ROW_HEIGHT = 24;
    /**
     * Labels start this many pixels left of the widget column, so a 427-wide screen puts widgets
     * at x = 223 and labels at x = 53.
     */
    private static final int LABEL_X_OFFSET = 170;
    private static final int WIDGET_WIDTH = 180;

    private final Screen parent;
    private final ConfigManager.ConfigPage page;
    /**
     * One entry per shown field, in getDeclaredFields order; an entry's index is its row number
     * for scrolling.
     */
    private final List<FieldBinding> bindings = new ArrayList<>();

    /**
     * Index of the first visible binding, kept between 0 and getMaxScroll by init and the scroll
     * handler.
     */
    private int scroll = 0;
    /**
     * Message from the last failed save, or null; a successful save clears it.
     */
    private String errorText = null;

    public AutoConfigObjectScreen(Screen parent, ConfigManager.ConfigPage page) {
        super(Component.m_237113_(page.title()));
        this.parent = parent;
        this.page = page;
    }

    @Override
    protected void m_7856_() {
        // Cleared because this method can run more than once; each run rebuilds widgets from the
        // config object's current field values, so edits not yet applied are dropped.
        bindings.clear();
        Object cfg = page.config();

        // Only fields declared by the config object's own class are listed, not inherited ones.
        Field[] fields = cfg.getClass().getDeclaredFields();
        int widgetX = this.f_96543_ / 2 + 10;

        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                continue;
            }
            // Lets private fields be read here and written later by apply.
            field.setAccessible(true);

            // A null binding means the field's type is unsupported, so it gets no row.
            FieldBinding binding = createBinding(field);
            if (binding == null) {
                continue;
            }

            // y is 0 for now; repositionWidgets sets the real row position after the loop.
            AbstractWidget widget = binding.createWidget(this.f_96541_, widgetX, 0, WIDGET_WIDTH, cfg);
            bindings.add(binding);
            this.m_142416_(widget);
        }

        // Save applies, saves and returns to the parent screen, but only when both steps succeed.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Save"), b -> saveAndClose())
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 26, 60, 20)
                .m_253136_());

        // Same apply-and-save path as saveAndClose, but the screen stays open afterwards.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Save All"), b -> {
            try {
                applyAll();
                ConfigManager.get().saveAllQuiet();
                errorText = null;
            } catch (Exception ex) {
                errorText = ex.getMessage();
            }
        }).m_252987_(this.f_96543_ / 2 - 35, this.f_96544_ - 26, 70, 20).m_253136_());

        // Calls the close override below, which returns to the parent without applying any edits.
        this.m_142416_(Button.m_253074_(CommonComponents.f_130660_, b -> m_7379_())
                .m_252987_(this.f_96543_ / 2 + 40, this.f_96544_ - 26, 60, 20)
                .m_253136_());

        // This must run after the loop. Row y and visibility depend on the index in bindings and
        // on the current scroll, which keeps its value when this method runs again, down to the
        // maximum for the new height.
        scroll = Math.min(scroll, getMaxScroll());
        repositionWidgets();
    }

    /**
     * On any exception the screen stays open and shows the exception's message instead of closing.
     */
    private void saveAndClose() {
        try {
            applyAll();
            ConfigManager.get().saveAllQuiet();
            errorText = null;
            m_7379_();
        } catch (Exception ex) {
            errorText = ex.getMessage();
        }
    }

    /**
     * Writes each binding's widget value into the same config object the widgets were built from;
     * the first exception ends the loop.
     */
    private void applyAll() throws Exception {
        Object cfg = page.config();
        for (FieldBinding binding : bindings) {
            binding.apply(cfg);
        }
    }

    /**
     * Chooses a binding by exact field type: booleans get a toggle button, enums a cycling button,
     * String and the six numeric primitives and their wrappers a text box, and a List whose
     * declared type argument is exactly String a comma-separated text box. Anything else,
     * including char, raw lists and wildcard lists, returns null.
     */
    private FieldBinding createBinding(Field field) {
        Class<?> type = field.getType();

        if (type == boolean.class || type == Boolean.class) {
            return new BooleanBinding(field);
        }
        if (type.isEnum()) {
            return new EnumBinding(field);
        }
        if (type == String.class || type == int.class || type == Integer.class
                || type == long.class || type == Long.class
                || type == float.class || type == Float.class
                || type == double.class || type == Double.class
                || type == short.class || type == Short.class
                || type == byte.class || type == Byte.class) {
            return new TextBinding(field);
        }
        if (List.class.isAssignableFrom(type)) {
            Type genericType = field.getGenericType();
            if (genericType instanceof ParameterizedType pt) {
                Type[] args = pt.getActualTypeArguments();
                if (args.length == 1 && args[0] == String.class) {
                    return new StringListBinding(field);
                }
            }
        }

        return null;
    }

    /**
     * Edits a List<String> as a single comma-separated line of text.
     */
    private static final class StringListBinding extends FieldBinding {
        private EditBox box;

        private StringListBinding(Field field) {
            super(field);
        }

        @Override
        AbstractWidget createWidget(Minecraft mc, int x, int y, int width, Object target) {
            this.box = new EditBox(mc.f_91062_, x, y, width, 20, Component.m_237113_(label));
            this.box.m_94199_(4096);
            try {
                @SuppressWarnings("unchecked")
                List<String> list = (List<String>) field.get(target);
                // A null list shows as empty; items are joined with ", ", so [a, b] shows as "a,
                // b".
                this.box.m_94144_(list == null ? "" : String.join(", ", list));
            } catch (Exception e) {
                // Reflection failures are rethrown unchecked, so they escape init instead of
                // becoming error text.
                throw new RuntimeException(e);
            }
            this.widget = this.box;
            return this.widget;
        }

        @Override
        void apply(Object target) throws Exception {
            // Splits on commas, trims each part and drops empty ones, so " a, ,b ," becomes [a,
            // b]; an item containing a comma cannot be kept whole. A new ArrayList is always
            // stored, so a blank box writes an empty list, never null.
            String text = box.m_94155_();
            List<String> result = new ArrayList<>();
            if (text != null && !text.isBlank()) {
                String[] parts = text.split(",");
                for (String part : parts) {
                    String s = part.trim();
                    if (!s.isEmpty()) {
                        result.add(s);
                    }
                }
            }
            field.set(target, result);
        }
    }

    /**
     * Row i is placed at TOP + (i - scroll) * ROW_HEIGHT even when it is off screen: with scroll
     * 2, binding 3 sits at y = 64 and binding 0 at y = -8, hidden. Labels sit 6 pixels below the
     * top of their widget.
     */
    private void repositionWidgets() {
        int widgetX = this.f_96543_ / 2 + 10;
        int labelX = widgetX - LABEL_X_OFFSET;

        // Rows scrolled out of view are hidden and disabled rather than removed.
        int visibleRows = getVisibleRowCount();
        for (int i = 0; i < bindings.size(); i++) {
            FieldBinding binding = bindings.get(i);
            int localIndex = i - scroll;

            boolean visible = localIndex >= 0 && localIndex < visibleRows;
            int y = TOP + localIndex * ROW_HEIGHT;

            binding.setLabelPos(labelX, y + 6);
            binding.setVisible(visible);
            binding.setPosition(widgetX, y);
        }
    }

    /**
     * Rows that fit between the margins, at least 1: a height of 240 gives (240 - 40 - 34) / 24 =
     * 6 rows.
     */
    private int getVisibleRowCount() {
        return Math.max(1, (this.f_96544_ - TOP - BOTTOM) / ROW_HEIGHT);
    }

    /**
     * Largest first-row index that still fills the view: 10 bindings with 6 visible rows give 4,
     * and it is 0 when all rows fit.
     */
    private int getMaxScroll() {
        return Math.max(0, bindings.size() - getVisibleRowCount());
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (bindings.isEmpty()) {
            return super.m_6050_(mouseX, mouseY, delta);
        }

        if (delta < 0.0D && scroll < getMaxScroll()) {
            scroll++;
            repositionWidgets();
            return true;
        }
        if (delta > 0.0D && scroll > 0) {
            scroll--;
            repositionWidgets();
            return true;
        }

        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        guiGraphics.m_280137_(this.f_96547_, page.fileName(), this.f_96543_ / 2, 24, 0xA0A0A0);

        for (FieldBinding binding : bindings) {
            if (!binding.isVisible()) {
                continue;
            }
            guiGraphics.m_280056_(this.f_96547_, binding.label, binding.labelX, binding.labelY, 0xFFFFFF, false);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        for (FieldBinding binding : bindings) {
            if (!binding.isVisible() || binding.tooltip == null) {
                continue;
            }
            if (binding.isHoveringLabel(this.f_96547_, mouseX, mouseY)) {
                guiGraphics.m_280666_(this.f_96547_, binding.tooltip, mouseX, mouseY);
                break;
            }
        }

        if (errorText != null) {
            guiGraphics.m_280137_(this.f_96547_, errorText, this.f_96543_ / 2, this.f_96544_ - 40, 0xFF5555);
        }
    }

    /**
     * setPosition, setVisible and isVisible all dereference widget, so createWidget must run
     * before any of them.
     */
    private abstract static class FieldBinding {
        protected final Field field;
        protected final String label;
        protected final List<Component> tooltip;
        protected AbstractWidget widget;
        protected int labelX;
        protected int labelY;

        protected FieldBinding(Field field) {
            this.field = field;
            this.label = prettyName(field.getName());

            Comment comment = field.getAnnotation(Comment.class);
            // The tooltip comes from the field's Comment annotation, one line per newline in its
            // value; an absent or blank comment gives no tooltip.
            if (comment != null && !comment.value().isBlank()) {
                List<Component> lines = new ArrayList<>();
                for (String line : comment.value().split("\\n")) {
                    lines.add(Component.m_237113_(line));
                }
                this.tooltip = lines;
            } else {
                this.tooltip = null;
            }
        }

        abstract AbstractWidget createWidget(Minecraft mc, int x, int y, int width, Object target);

        abstract void apply(Object target) throws Exception;

        void setPosition(int x, int y) {
            this.widget.m_264152_(x, y);
        }

        void setVisible(boolean visible) {
            this.widget.f_93624_ = visible;
            this.widget.f_93623_ = visible;
        }

        boolean isVisible() {
            return this.widget.f_93624_;
        }

        void setLabelPos(int x, int y) {
            this.labelX = x;
            this.labelY = y;
        }

        boolean isHoveringLabel(Font font, int mouseX, int mouseY) {
            // The hit box is the label's text width by 9 pixels, starting at the position set by
            // setLabelPos.
            int w = font.m_92895_(label);
            int h = 9;
            return mouseX >= labelX && mouseX < labelX + w && mouseY >= labelY && mouseY < labelY + h;
        }
    }

    private static final class BooleanBinding extends FieldBinding {
        /**
         * Clicks change only this copy and the button text; the field is written only by apply.
         */
        private boolean value;

        private BooleanBinding(Field field) {
            super(field);
        }

        @Override
        AbstractWidget createWidget(Minecraft mc, int x, int y, int width, Object target) {
            try {
                Object raw = field.get(target);
                // A Boolean field holding null shows as false.
                this.value = raw instanceof Boolean b && b;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            this.widget = Button.m_253074_(Component.m_237113_(Boolean.toString(value)), b -> {
                value = !value;
                b.m_93666_(Component.m_237113_(Boolean.toString(value)));
            }).m_252987_(x, y, width, 20).m_253136_();
            return this.widget;
        }

        @Override
        void apply(Object target) throws Exception {
            // Primitive fields use setBoolean, while Boolean fields get the boxed value, so a
            // Boolean that was null holds false after a save.
            if (field.getType() == boolean.class) {
                field.setBoolean(target, value);
            } else {
                field.set(target, value);
            }
        }
    }

    private static final class EnumBinding extends FieldBinding {
        private Enum<?>[] values;
        private int index;

        private EnumBinding(Field field) {
            super(field);
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        AbstractWidget createWidget(Minecraft mc, int x, int y, int width, Object target) {
            try {
                Class<? extends Enum> enumClass = (Class<? extends Enum>) field.getType().asSubclass(Enum.class);
                this.values = enumClass.getEnumConstants();
                Enum<?> current = (Enum<?>) field.get(target);
                // If the current value is null or not among the constants, the first constant is
                // shown, and saving writes it.
                this.index = 0;
                for (int i = 0; i < this.values.length; i++) {
                    if (this.values[i] == current) {
                        this.index = i;
                        break;
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            // Each click moves to the next constant, wraps to the first after the last, and shows
            // its name().
            this.widget = Button.m_253074_(Component.m_237113_(values[index].name()), b -> {
                index++;
                if (index >= values.length) {
                    index = 0;
                }
                b.m_93666_(Component.m_237113_(values[index].name()));
            }).m_252987_(x, y, width, 20).m_253136_();
            return this.widget;
        }

        @Override
        void apply(Object target) throws Exception {
            field.set(target, values[index]);
        }
    }

    private static final class TextBinding extends FieldBinding {
        private EditBox box;

        private TextBinding(Field field) {
            super(field);
        }

        @Override
        AbstractWidget createWidget(Minecraft mc, int x, int y, int width, Object target) {
            this.box = new EditBox(mc.f_91062_, x, y, width, 20, Component.m_237113_(label));
            this.box.m_94199_(2048);
            try {
                Object value = field.get(target);
                // Values show through String.valueOf, so a double field holding 0.5 shows as
                // "0.5".
                this.box.m_94144_(value == null ? "" : String.valueOf(value));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            this.widget = this.box;
            return this.widget;
        }

        @Override
        void apply(Object target) throws Exception {
            // Parses with the method matching the exact field type. Integer types reject
            // surrounding spaces and out-of-range text, so " 5" or 200 for a byte fails. A
            // NumberFormatException becomes an IllegalArgumentException naming the label and text,
            // which the save buttons show as error text. A String field stores the text as typed,
            // including an empty string.
            String text = box.m_94155_();
            Class<?> type = field.getType();

            try {
                if (type == String.class) {
                    field.set(target, text);
                } else if (type == int.class) {
                    field.setInt(target, Integer.parseInt(text));
                } else if (type == Integer.class) {
                    field.set(target, Integer.valueOf(text));
                } else if (type == long.class) {
                    field.setLong(target, Long.parseLong(text));
                } else if (type == Long.class) {
                    field.set(target, Long.valueOf(text));
                } else if (type == float.class) {
                    field.setFloat(target, Float.parseFloat(text));
                } else if (type == Float.class) {
                    field.set(target, Float.valueOf(text));
                } else if (type == double.class) {
                    field.setDouble(target, Double.parseDouble(text));
                } else if (type == Double.class) {
                    field.set(target, Double.valueOf(text));
                } else if (type == short.class) {
                    field.setShort(target, Short.parseShort(text));
                } else if (type == Short.class) {
                    field.set(target, Short.valueOf(text));
                } else if (type == byte.class) {
                    field.setByte(target, Byte.parseByte(text));
                } else if (type == Byte.class) {
                    field.set(target, Byte.valueOf(text));
                } else {
                    throw new IllegalArgumentException("Unsupported field type: " + type.getSimpleName());
                }
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException("Invalid value for " + label + ": " + text);
            }
        }
    }

    // Turns a camelCase field name into a spaced, capitalised label.
    private static String prettyName(String s) {
        // For example "maxLevelCap" becomes "Max Level Cap"; each capital gets its own space, so
        // "xpURL" becomes "Xp U R L", and an empty name gives an empty label.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (i == 0) {
                out.append(Character.toUpperCase(c));
            } else if (Character.isUpperCase(c)) {
                out.append(' ').append(c);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}

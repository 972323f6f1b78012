/*
 * Keeps one ArrayList that is used in two shapes. In one it holds DeviceQuirk objects, searched by
 * class and joined into a type summary. In the other it holds alternating header names and values,
 * added through HeaderChecks, looked up case-insensitively from the end, removed in pairs and
 * turned into a HeaderSet. One instance can't mix the shapes: the class searches cast every
 * element to DeviceQuirk and the name searches cast to String.
 */
package app.flags;

import cameraimpl.DeviceQuirk;

import helpers.HeaderChecks;

import http.HeaderSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.internal.ProgressionUtilKt;
import kotlin.text.StringsKt;

public final class Headers {
    public final ArrayList values;

    public Headers(int variant) {
        switch (variant) {
            case 2:
                // Variant 2 only presizes the list; every variant starts empty.
                values = new ArrayList(20);
                break;
            default:
                values  = new ArrayList();
                new ArrayList();
                new ArrayList();
                break;
        }
    }

    public Headers(List list) {
        this.values = new ArrayList(list);
    }

    public static String describeTypes(Headers h) {
        ArrayList headerList = new ArrayList();
        Iterator localIterator = h.values.iterator();
        while (localIterator.hasNext()) {
            headerList.add(((DeviceQuirk)localIterator.next()).getClass().getSimpleName());
        }
        StringBuilder outBuffer = new StringBuilder();
        Iterator typeIterator = headerList.iterator();
        // Joins simple class names with " | ": quirks of classes A and B give "A | B", and an
        // empty list gives "".
        if (typeIterator.hasNext()) {
            Object element;
            while (true)  {
                element = typeIterator.next();
                outBuffer.append((CharSequence)element);
                if (!typeIterator.hasNext()) break;
                outBuffer.append(" | ");
            }
        }
        return outBuffer.toString();
    }

    public final void addHeader(String field, String value)  {
        HeaderChecks.checkName(field);
        HeaderChecks.checkValue(value, field);
        // Validation of name and value runs before anything is stored.
        HeaderChecks.addLenient(this, field, value);
    }

    public final void addLine(String s) {
        int colon = StringsKt.indexOf(s, ':', 1, false);
        if (colon != -1) {
            String head = s.substring(0, colon);
            String tail = s.substring(colon + 1);
            addUnchecked(head, tail);
            return;
        }
        // s must be non-empty because its first character is read; when the helper finds no
        // separator, a line with a leading colon stores the rest under an empty name, and any
        // other line is stored whole under an empty name.
        if (s.charAt(0) == ':') {
            String tail = s.substring(1);
            addUnchecked("", tail);
        }
        else addUnchecked("", s);

    }

    public final void addUnchecked(String field, String value) {
        HeaderChecks.addLenient(this, field, value);
    }

    public final void addChecked(String field, String value) {
        HeaderChecks.checkName(field);
        addUnchecked(field, value);
    }

    public final HeaderSet build() {
        return new HeaderSet((String[])values.toArray(new String[0]));
    }

    public final boolean hasInstanceOf(Class cls) {
        Iterator localIterator = values.iterator();
        while (localIterator.hasNext()) {
            DeviceQuirk localWidgetConfig = (DeviceQuirk)localIterator.next();
            Class localClass = localWidgetConfig.getClass();
            if (cls.isAssignableFrom(localClass)) return true;
        }
        return false;
    }

    public final DeviceQuirk findByClass(Class cls){
        Iterator localIterator = values.iterator();
        while (localIterator.hasNext()) {
            DeviceQuirk localWidgetConfig = (DeviceQuirk)localIterator.next();
            Class localClass = localWidgetConfig.getClass();
            if (localClass == cls) return localWidgetConfig;
        }
        return null;
    }

    // Values are stored as name/value pairs; searches from the last pair backwards.
    public final String get(String findName){
        ArrayList localArrayList = this.values;
        int i = localArrayList.size() - 2;
        // j is the lowest name index the helper yields when stepping down by 2 from i; the loop
        // checks the names at i, i-2 and so on down to j, so the pair added last wins. Example:
        // with [A, 1, B, 2, a, 3], get("A") matches index 4 and returns "3".
        int j = ProgressionUtilKt.getProgressionLastElement(i, 0, -2);
        if (j <= i) {
            int k;
            while (!findName.equalsIgnoreCase((String) localArrayList.get(i))) {
                k = i + (-2);
                if (i == j) return null;
                i = k;
            }
            k = i + 1;
            return (String)localArrayList.get(k);
        }
        return null;
    }

    public final ArrayList findAllByClass(Class cls) {
        ArrayList resultList = new ArrayList();
        Iterator localIterator = values.iterator();
        while (localIterator.hasNext()) {
            DeviceQuirk localWidgetConfig = (DeviceQuirk)localIterator.next();
            Class localClass = localWidgetConfig.getClass();
            if (cls.isAssignableFrom(localClass)) resultList.add(localWidgetConfig);
        }
        return resultList;
    }

    public final void removeAll(String removeName) {
        int i = 0;
        while (i < this.values.size()) {
            if (removeName.equalsIgnoreCase((String)this.values.get(i))) {
                this.values.remove(i);
                this.values.remove(i);
                // Both the name and its value shift out at i, so stepping back 2 and then forward
                // 2 rechecks the same index; with [A, 1, a, 2, B, 3], removeAll("a") leaves [B,
                // 3].
                i -= 2;
            }

            i += 2;
        }
    }
}

// Stand-in for the ERP platform: a query condition, evaluated here against data objects in memory.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    /** cp is "=" or "in"; an "in" value is a collection or an array. */
    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        ands.add(new QFilter(property, cp, value));
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** True when the object meets this condition and every one joined to it by and. */
    public boolean test(DynamicObject obj) {
        return matches(obj, property.split("\\."), 0) && ands.stream().allMatch(f -> f.test(obj));
    }

    // A dotted path walks references and entry rows; over rows, any matching row will do.
    private boolean matches(Object current, String[] path, int index) {
        if (index == path.length) {
            Collection<?> candidates = !"in".equals(cp) ? Arrays.asList(value)
                    : value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
            return candidates.stream().anyMatch(candidate -> same(current, candidate));
        }
        if (current instanceof Collection) {
            return ((Collection<?>) current).stream().anyMatch(row -> matches(row, path, index));
        }
        return current instanceof DynamicObject && matches(((DynamicObject) current).get(path[index]), path, index + 1);
    }

    private static boolean same(Object actual, Object expected) {
        if (actual instanceof DynamicObject) {
            actual = ((DynamicObject) actual).getPkValue();
        }
        if (actual instanceof Number && expected instanceof Number) {
            return new BigDecimal(actual.toString()).compareTo(new BigDecimal(expected.toString())) == 0;
        }
        return Objects.equals(actual, expected);
    }
}

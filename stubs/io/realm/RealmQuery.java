// Stand-in replacement for Realm Java (its AAR is served, but the native core can't load on the JVM): a small
// in-process object store with the members this app calls.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * A query over one model class, built like Realm's: conditions are ANDed, or() puts an OR between
 * the conditions before and after it (AND binds tighter), beginGroup/endGroup bracket, not()
 * negates the next condition or group. Field names are the model's field names; "a.b" follows a
 * link (for a list of links, any element may match). sort, distinct and limit apply in the order
 * they are called.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Schema.ClassInfo info;
    /** The rows a query of RealmResults.where() runs over; null for the whole table. */
    private final List<Object> base;
    private final Deque<Group> groups = new ArrayDeque<>();
    private final Deque<Boolean> groupNegations = new ArrayDeque<>();
    private boolean negateNext;
    private final List<Descriptor> descriptors = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, List<Object> base) {
        this.realm = realm;
        this.clazz = clazz;
        this.info = Schema.of(clazz);
        this.base = base;
        groups.push(new Group());
    }

    // ---- conditions ---------------------------------------------------------------------------

    interface Cond {
        boolean test(Object row);
    }

    interface ValueTest {
        boolean test(Object value);
    }

    static final class Group implements Cond {
        final List<List<Cond>> terms = new ArrayList<>();

        Group() {
            terms.add(new ArrayList<>());
        }

        List<Cond> current() {
            return terms.get(terms.size() - 1);
        }

        Group copy() {
            Group g = new Group();
            g.terms.clear();
            for (List<Cond> term : terms) g.terms.add(new ArrayList<>(term));
            return g;
        }

        @Override
        public boolean test(Object row) {
            for (List<Cond> term : terms) {
                boolean all = true;
                for (Cond c : term) {
                    if (!c.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) return true;
            }
            return false;
        }
    }

    /** A field name, or a path of names through links. */
    static final class FieldPath {
        final String text;
        final Schema.FieldInfo[] segments;

        FieldPath(Schema.ClassInfo info, String path, boolean singleValued) {
            if (path == null || path.isEmpty()) {
                throw new IllegalArgumentException("Non-empty field name required.");
            }
            this.text = path;
            String[] parts = path.split("\\.", -1);
            segments = new Schema.FieldInfo[parts.length];
            Schema.ClassInfo current = info;
            for (int i = 0; i < parts.length; i++) {
                Schema.FieldInfo f = current.field(parts[i]);
                segments[i] = f;
                if (i < parts.length - 1) {
                    if (!f.isLink()) {
                        throw new IllegalArgumentException("Invalid query: '" + parts[i] + "' in '" + path
                                + "' is not a link to another class.");
                    }
                    if (singleValued && f.kind == Schema.Kind.LIST) {
                        throw new IllegalArgumentException("Sorting and distinct are not supported through the list '"
                                + parts[i] + "' in '" + path + "'.");
                    }
                    current = Schema.of(f.target);
                }
            }
        }

        Schema.FieldInfo leaf() {
            return segments[segments.length - 1];
        }

        /** The leaf values a row reaches: a null link gives null, a list of links each element's. */
        void values(Object row, List<Object> out) {
            collect(row, 0, out);
        }

        private void collect(Object object, int i, List<Object> out) {
            Object value = segments[i].get(object);
            if (i == segments.length - 1) {
                out.add(value);
            } else if (segments[i].kind == Schema.Kind.OBJECT) {
                if (value == null) out.add(null);
                else collect(value, i + 1, out);
            } else if (value != null) {
                for (Object element : ((RealmList<?>) value).rawItemsUnchecked()) collect(element, i + 1, out);
            }
        }

        Object single(Object row) {
            Object object = row;
            for (int i = 0; i < segments.length; i++) {
                Object value = segments[i].get(object);
                if (i == segments.length - 1 || value == null) return value;
                object = value;
            }
            return null;
        }
    }

    private RealmQuery<E> add(Cond cond) {
        realm.checkIfValid();
        if (negateNext) {
            final Cond inner = cond;
            cond = row -> !inner.test(row);
            negateNext = false;
        }
        groups.peek().current().add(cond);
        return this;
    }

    private FieldPath path(String fieldName, Schema.Kind... kinds) {
        FieldPath path = new FieldPath(info, fieldName, false);
        Schema.Kind kind = path.leaf().kind;
        if (kinds.length > 0 && !Arrays.asList(kinds).contains(kind)) {
            throw new IllegalArgumentException(String.format(Locale.US, "Field '%s': type mismatch. Was %s, expected %s.",
                    fieldName, kind, kinds.length == 1 ? kinds[0] : Arrays.toString(kinds)));
        }
        return path;
    }

    private RealmQuery<E> any(String fieldName, ValueTest test, Schema.Kind... kinds) {
        final FieldPath path = path(fieldName, kinds);
        return add(row -> {
            List<Object> values = new ArrayList<>(2);
            path.values(row, values);
            for (Object value : values) if (test.test(value)) return true;
            return false;
        });
    }

    private static boolean sameString(Object value, String expected, Case casing) {
        if (value == null || expected == null) return value == expected;
        return casing == Case.INSENSITIVE ? ((String) value).equalsIgnoreCase(expected) : value.equals(expected);
    }

    private static boolean sameInteger(Object value, Number expected) {
        if (value == null || expected == null) return value == expected;
        return ((Number) value).longValue() == expected.longValue();
    }

    private static boolean sameFloating(Object value, Number expected) {
        if (value == null || expected == null) return value == expected;
        return ((Number) value).doubleValue() == expected.doubleValue();
    }

    private static Schema.Kind numberKind(Number value) {
        if (value instanceof Double) return Schema.Kind.DOUBLE;
        if (value instanceof Float) return Schema.Kind.FLOAT;
        return Schema.Kind.INTEGER;
    }

    private RealmQuery<E> number(String fieldName, Number value, boolean equal) {
        Schema.Kind kind = value == null ? null : numberKind(value);
        Schema.Kind[] kinds = kind == null
                ? new Schema.Kind[]{Schema.Kind.INTEGER, Schema.Kind.FLOAT, Schema.Kind.DOUBLE} : new Schema.Kind[]{kind};
        if (kind == Schema.Kind.INTEGER || kind == null) {
            return any(fieldName, v -> sameInteger(v, value) == equal, kinds);
        }
        return any(fieldName, v -> sameFloating(v, value) == equal, kinds);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    /**
     * Case.INSENSITIVE here folds case with Java's String rules over all of Unicode. Realm Java
     * documents case-insensitive matching as working only for Latin-1 characters, so this stub can
     * match strings that the library would not.
     */
    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return any(fieldName, v -> sameString(v, value, casing), Schema.Kind.STRING);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return number(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return number(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return number(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return number(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return number(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return number(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return any(fieldName, v -> Objects.equals(v, value), Schema.Kind.BOOLEAN);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return any(fieldName, v -> Objects.equals(v, value), Schema.Kind.DATE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqualTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return any(fieldName, v -> !sameString(v, value, casing), Schema.Kind.STRING);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Byte value) {
        return number(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Short value) {
        return number(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return number(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return number(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Double value) {
        return number(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Float value) {
        return number(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return any(fieldName, v -> !Objects.equals(v, value), Schema.Kind.BOOLEAN);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Date value) {
        return any(fieldName, v -> !Objects.equals(v, value), Schema.Kind.DATE);
    }

    private static void checkValues(Object[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
    }

    /** The field equals one of the values. */
    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        checkValues(values);
        final String[] options = values.clone();
        return any(fieldName, v -> {
            for (String option : options) if (sameString(v, option, casing)) return true;
            return false;
        }, Schema.Kind.STRING);
    }

    private RealmQuery<E> inNumbers(String fieldName, Number[] values, Schema.Kind kind) {
        checkValues(values);
        final Number[] options = values.clone();
        return any(fieldName, v -> {
            for (Number option : options) {
                if (kind == Schema.Kind.INTEGER ? sameInteger(v, option) : sameFloating(v, option)) return true;
            }
            return false;
        }, kind);
    }

    public RealmQuery<E> in(String fieldName, Byte[] values) {
        return inNumbers(fieldName, values, Schema.Kind.INTEGER);
    }

    public RealmQuery<E> in(String fieldName, Short[] values) {
        return inNumbers(fieldName, values, Schema.Kind.INTEGER);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return inNumbers(fieldName, values, Schema.Kind.INTEGER);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return inNumbers(fieldName, values, Schema.Kind.INTEGER);
    }

    public RealmQuery<E> in(String fieldName, Double[] values) {
        return inNumbers(fieldName, values, Schema.Kind.DOUBLE);
    }

    public RealmQuery<E> in(String fieldName, Float[] values) {
        return inNumbers(fieldName, values, Schema.Kind.FLOAT);
    }

    public RealmQuery<E> in(String fieldName, Boolean[] values) {
        checkValues(values);
        final List<Boolean> options = Arrays.asList(values.clone());
        return any(fieldName, options::contains, Schema.Kind.BOOLEAN);
    }

    public RealmQuery<E> in(String fieldName, Date[] values) {
        checkValues(values);
        final List<Date> options = Arrays.asList(values.clone());
        return any(fieldName, options::contains, Schema.Kind.DATE);
    }

    private static int compare(Object value, Object bound) {
        if (value instanceof Date) return ((Date) value).compareTo((Date) bound);
        if (value instanceof Float || value instanceof Double || bound instanceof Float || bound instanceof Double) {
            return Double.compare(((Number) value).doubleValue(), ((Number) bound).doubleValue());
        }
        return Long.compare(((Number) value).longValue(), ((Number) bound).longValue());
    }

    private RealmQuery<E> range(String fieldName, Object low, boolean lowInclusive, Object high, boolean highInclusive) {
        Object sample = low != null ? low : high;
        Schema.Kind kind = sample instanceof Date ? Schema.Kind.DATE : numberKind((Number) sample);
        return any(fieldName, v -> {
            if (v == null) return false;
            if (low != null) {
                int c = compare(v, low);
                if (c < 0 || (c == 0 && !lowInclusive)) return false;
            }
            if (high != null) {
                int c = compare(v, high);
                if (c > 0 || (c == 0 && !highInclusive)) return false;
            }
            return true;
        }, kind);
    }

    private static void checkBound(Object value) {
        if (value == null) throw new IllegalArgumentException("Non-null value required.");
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return range(fieldName, value, false, null, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return range(fieldName, value, false, null, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return range(fieldName, value, false, null, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, float value) {
        return range(fieldName, value, false, null, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        checkBound(value);
        return range(fieldName, value, false, null, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return range(fieldName, value, true, null, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return range(fieldName, value, true, null, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return range(fieldName, value, true, null, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, float value) {
        return range(fieldName, value, true, null, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        checkBound(value);
        return range(fieldName, value, true, null, false);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return range(fieldName, null, false, value, false);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return range(fieldName, null, false, value, false);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return range(fieldName, null, false, value, false);
    }

    public RealmQuery<E> lessThan(String fieldName, float value) {
        return range(fieldName, null, false, value, false);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        checkBound(value);
        return range(fieldName, null, false, value, false);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return range(fieldName, null, false, value, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return range(fieldName, null, false, value, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return range(fieldName, null, false, value, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, float value) {
        return range(fieldName, null, false, value, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        checkBound(value);
        return range(fieldName, null, false, value, true);
    }

    /** from <= field <= to. */
    public RealmQuery<E> between(String fieldName, int from, int to) {
        return range(fieldName, from, true, to, true);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return range(fieldName, from, true, to, true);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return range(fieldName, from, true, to, true);
    }

    public RealmQuery<E> between(String fieldName, float from, float to) {
        return range(fieldName, from, true, to, true);
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        checkBound(from);
        checkBound(to);
        return range(fieldName, from, true, to, true);
    }

    private static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        checkBound(value);
        return any(fieldName, v -> v != null && (casing == Case.INSENSITIVE
                ? lower((String) v).contains(lower(value)) : ((String) v).contains(value)), Schema.Kind.STRING);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        checkBound(value);
        return any(fieldName, v -> v != null && ((String) v).regionMatches(casing == Case.INSENSITIVE, 0, value, 0,
                value.length()), Schema.Kind.STRING);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return endsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        checkBound(value);
        return any(fieldName, v -> v != null && ((String) v).length() >= value.length()
                && ((String) v).regionMatches(casing == Case.INSENSITIVE, ((String) v).length() - value.length(), value, 0,
                value.length()), Schema.Kind.STRING);
    }

    /** Wildcards: '*' any run of characters, '?' one character. */
    public RealmQuery<E> like(String fieldName, String value) {
        return like(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> like(String fieldName, String value, Case casing) {
        checkBound(value);
        StringBuilder regex = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '*' || c == '?') {
                if (literal.length() > 0) {
                    regex.append(Pattern.quote(literal.toString()));
                    literal.setLength(0);
                }
                regex.append(c == '*' ? ".*" : ".");
            } else {
                literal.append(c);
            }
        }
        if (literal.length() > 0) regex.append(Pattern.quote(literal.toString()));
        // UNICODE_CASE lets the insensitive pattern fold case across all of Unicode. Realm Java
        // limits case-insensitive matching to Latin-1 characters, so like() here can match more
        // strings than the library would.
        final Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL
                | (casing == Case.INSENSITIVE ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0));
        return any(fieldName, v -> v != null && pattern.matcher((String) v).matches(), Schema.Kind.STRING);
    }

    public RealmQuery<E> isNull(String fieldName) {
        final FieldPath path = path(fieldName);
        if (path.leaf().kind == Schema.Kind.LIST) {
            throw new IllegalArgumentException("Illegal Argument: isNull() does not support lists: " + fieldName);
        }
        return any(fieldName, Objects::isNull);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        final FieldPath path = path(fieldName);
        if (path.leaf().kind == Schema.Kind.LIST) {
            throw new IllegalArgumentException("Illegal Argument: isNotNull() does not support lists: " + fieldName);
        }
        return any(fieldName, Objects::nonNull);
    }

    private static boolean emptyValue(Object v) {
        return (v instanceof String && ((String) v).isEmpty())
                || (v instanceof byte[] && ((byte[]) v).length == 0)
                || (v instanceof RealmList && ((RealmList<?>) v).rawItems().isEmpty());
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return any(fieldName, RealmQuery::emptyValue, Schema.Kind.STRING, Schema.Kind.BINARY, Schema.Kind.LIST);
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return any(fieldName, v -> v != null && !emptyValue(v), Schema.Kind.STRING, Schema.Kind.BINARY, Schema.Kind.LIST);
    }

    public RealmQuery<E> beginGroup() {
        realm.checkIfValid();
        groupNegations.push(negateNext);
        negateNext = false;
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        realm.checkIfValid();
        if (groups.size() == 1) {
            throw new UnsupportedOperationException("Missing left parenthesis.");
        }
        Group group = groups.pop();
        negateNext = groupNegations.pop();
        return add(group);
    }

    public RealmQuery<E> or() {
        realm.checkIfValid();
        Group group = groups.peek();
        if (group.current().isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        group.terms.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        realm.checkIfValid();
        negateNext = !negateNext;
        return this;
    }

    // ---- sort, distinct, limit ----------------------------------------------------------------

    interface Descriptor {
        List<Object> apply(List<Object> rows);
    }

    private FieldPath orderedPath(String fieldName) {
        FieldPath path = new FieldPath(info, fieldName, true);
        Schema.Kind kind = path.leaf().kind;
        if (kind == Schema.Kind.OBJECT || kind == Schema.Kind.LIST || kind == Schema.Kind.BINARY) {
            throw new IllegalArgumentException("Sort and distinct are not supported on '" + fieldName + "': it is of type " + kind + ".");
        }
        return path;
    }

    /**
     * Nulls first; strings alphabetically with upper and lower case of a letter side by side
     * (upper first), numbers by value, false before true.
     */
    static int compareValues(Object a, Object b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        if (a instanceof String) {
            // Strings of every script are ordered here, case-insensitively first and then
            // case-sensitively. Realm Java limits string sorting to the Latin character ranges and
            // leaves other characters unsorted, so orders in this stub can differ from the
            // library's.
            int c = String.CASE_INSENSITIVE_ORDER.compare((String) a, (String) b);
            return c != 0 ? c : ((String) a).compareTo((String) b);
        }
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Date) return ((Date) a).compareTo((Date) b);
        return compare(a, b);
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        descriptors.add(sortDescriptor(fieldNames, sortOrders));
        return this;
    }

    Descriptor sortDescriptor(String[] fieldNames, Sort[] sortOrders) {
        realm.checkIfValid();
        if (fieldNames == null || fieldNames.length == 0) {
            throw new IllegalArgumentException("You must provide at least one field name.");
        }
        if (sortOrders == null || sortOrders.length != fieldNames.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        final FieldPath[] paths = new FieldPath[fieldNames.length];
        final boolean[] ascending = new boolean[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i++) {
            paths[i] = orderedPath(fieldNames[i]);
            if (sortOrders[i] == null) throw new IllegalArgumentException("Non-null sort order required.");
            ascending[i] = sortOrders[i] == Sort.ASCENDING;
        }
        return rows -> {
            List<Object> sorted = new ArrayList<>(rows);
            sorted.sort((x, y) -> {
                for (int i = 0; i < paths.length; i++) {
                    int c = compareValues(paths[i].single(x), paths[i].single(y));
                    if (c != 0) return ascending[i] ? c : -c;
                }
                return 0;
            });
            return sorted;
        };
    }

    /** Keeps the first row of each distinct combination of the fields' values. */
    public RealmQuery<E> distinct(String fieldName, String... remainingFieldNames) {
        realm.checkIfValid();
        List<String> names = new ArrayList<>();
        names.add(fieldName);
        if (remainingFieldNames != null) names.addAll(Arrays.asList(remainingFieldNames));
        final List<FieldPath> paths = new ArrayList<>();
        for (String name : names) paths.add(orderedPath(name));
        descriptors.add(rows -> {
            Set<List<Object>> seen = new HashSet<>();
            List<Object> kept = new ArrayList<>();
            for (Object row : rows) {
                List<Object> key = new ArrayList<>();
                for (FieldPath p : paths) key.add(p.single(row));
                if (seen.add(key)) kept.add(row);
            }
            return kept;
        });
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        realm.checkIfValid();
        if (limit < 1) {
            throw new IllegalArgumentException("Only limits >= 1 are allowed. Yours was: " + limit);
        }
        descriptors.add(rows -> rows.size() <= limit ? rows : new ArrayList<>(rows.subList(0, (int) limit)));
        return this;
    }

    // ---- running ------------------------------------------------------------------------------

    /** What a RealmResults re-runs: the rows, the conditions and the descriptors as they were. */
    static final class Plan {
        final Schema.ClassInfo info;
        final List<Object> base;
        final Cond predicate;
        final List<Descriptor> descriptors;

        Plan(Schema.ClassInfo info, List<Object> base, Cond predicate, List<Descriptor> descriptors) {
            this.info = info;
            this.base = base;
            this.predicate = predicate;
            this.descriptors = descriptors;
        }

        /** Caller holds the store lock. */
        List<Object> rows(RealmStore store) {
            List<Object> rows = new ArrayList<>();
            if (base == null) {
                // Each condition is tested in Java on every row of the table, or of the copied
                // base rows, one at a time. Realm Java instead hands the query to its native core.
                for (Object row : store.table(info.clazz).rows) if (predicate.test(row)) rows.add(row);
            } else {
                for (Object row : base) if (store.isAlive(row) && predicate.test(row)) rows.add(row);
            }
            return rows;
        }

        List<Object> evaluate(RealmStore store) {
            List<Object> rows = rows(store);
            for (Descriptor d : descriptors) rows = d.apply(rows);
            return rows;
        }

        Plan with(Descriptor descriptor) {
            List<Descriptor> more = new ArrayList<>(descriptors);
            more.add(descriptor);
            return new Plan(info, base, predicate, more);
        }
    }

    Plan plan() {
        realm.checkIfValid();
        if (groups.size() > 1) {
            throw new UnsupportedOperationException("Missing right parenthesis.");
        }
        Group root = groups.peek();
        if (root.terms.size() > 1 && root.current().isEmpty()) {
            throw new UnsupportedOperationException("Missing right-hand side of OR");
        }
        return new Plan(info, base == null ? null : new ArrayList<>(base), root.copy(),
                Collections.unmodifiableList(new ArrayList<>(descriptors)));
    }

    public RealmResults<E> findAll() {
        Plan plan = plan();
        realm.sync();
        return new RealmResults<>(realm, clazz, plan);
    }

    /** The first result (after sort), or null. */
    @SuppressWarnings("unchecked")
    public E findFirst() {
        Plan plan = plan();
        realm.sync();
        synchronized (realm.store.lock) {
            List<Object> rows = plan.evaluate(realm.store);
            return rows.isEmpty() ? null : (E) realm.managedCopy(rows.get(0));
        }
    }

    public long count() {
        Plan plan = plan();
        realm.sync();
        synchronized (realm.store.lock) {
            return plan.evaluate(realm.store).size();
        }
    }

    private List<Object> numbers(String fieldName) {
        Plan plan = plan();
        FieldPath path = new FieldPath(info, fieldName, true);
        Schema.Kind kind = path.leaf().kind;
        if (kind != Schema.Kind.INTEGER && kind != Schema.Kind.FLOAT && kind != Schema.Kind.DOUBLE) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number field: it is of type " + kind + ".");
        }
        realm.sync();
        List<Object> values = new ArrayList<>();
        synchronized (realm.store.lock) {
            for (Object row : plan.rows(realm.store)) {
                Object value = path.single(row);
                if (value != null) values.add(value);
            }
        }
        return values;
    }

    static Number aggregate(List<Object> values, Schema.Kind kind, int which) {
        if (which == 0) {
            if (kind == Schema.Kind.INTEGER) {
                long sum = 0;
                for (Object v : values) sum += ((Number) v).longValue();
                return sum;
            }
            double sum = 0;
            for (Object v : values) sum += ((Number) v).doubleValue();
            return sum;
        }
        Object best = null;
        for (Object v : values) {
            if (best == null || (which > 0 ? compare(v, best) > 0 : compare(v, best) < 0)) best = v;
        }
        if (best == null) return null;
        Number n = (Number) best;
        if (kind == Schema.Kind.INTEGER) return n.longValue();
        if (kind == Schema.Kind.FLOAT) return n.floatValue();
        return n.doubleValue();
    }

    /** The sum of a number field over the matching rows (a Long for integer fields, else a Double). */
    public Number sum(String fieldName) {
        return aggregate(numbers(fieldName), new FieldPath(info, fieldName, true).leaf().kind, 0);
    }

    /** The largest value, or null when no row has one. */
    public Number max(String fieldName) {
        return aggregate(numbers(fieldName), new FieldPath(info, fieldName, true).leaf().kind, 1);
    }

    public Number min(String fieldName) {
        return aggregate(numbers(fieldName), new FieldPath(info, fieldName, true).leaf().kind, -1);
    }

    public double average(String fieldName) {
        List<Object> values = numbers(fieldName);
        if (values.isEmpty()) return 0;
        double sum = 0;
        for (Object v : values) sum += ((Number) v).doubleValue();
        return sum / values.size();
    }
}

// Stand-in for io.realm.RealmQuery (Realm Java 10): conditions on field paths (dotted through links)
// joined by AND, with or() and groups; AND binds tighter than OR. As in Realm 10, the conditions
// filter first and sort/limit then apply in the order they were called.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private static final Object OR = new Object();
    private static final Object BEGIN = new Object();
    private static final Object END = new Object();

    private final RealmStore store;
    private final Class<E> clazz;
    /** Conditions (Predicate) and the OR, BEGIN and END markers, in call order. */
    private final List<Object> tokens = new ArrayList<>();
    /** Sort comparators and Long limits, in call order. */
    private final List<Object> descriptors = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    private RealmQuery<E> condition(String field, Predicate<Object> test) {
        // A field name the model lacks throws only when findAll reads a row, and never when no
        // rows are stored; Realm throws IllegalArgumentException as soon as the condition is
        // added.
        tokens.add((Predicate<Object>) row -> test.test(RealmStore.path(row, field)));
        return this;
    }

    private static boolean same(Object value, Object wanted) {
        if (value instanceof Number && wanted instanceof Number)
            return ((Number) value).doubleValue() == ((Number) wanted).doubleValue();
        return value == null ? wanted == null : value.equals(wanted);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return condition(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> list = Arrays.asList(values);
        return condition(fieldName, list::contains);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        // A field that is not numeric just fails this test here, whereas Realm rejects the query
        // for the type mismatch.
        return condition(fieldName, v -> v instanceof Number && ((Number) v).doubleValue() > value);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (casing == Case.INSENSITIVE) {
            String wanted = value.toLowerCase(Locale.ROOT);
            return condition(fieldName, v -> v instanceof String && ((String) v).toLowerCase(Locale.ROOT).contains(wanted));
        }
        return condition(fieldName, v -> v instanceof String && ((String) v).contains(value));
    }

    public RealmQuery<E> beginGroup() {
        tokens.add(BEGIN);
        return this;
    }

    public RealmQuery<E> endGroup() {
        tokens.add(END);
        return this;
    }

    public RealmQuery<E> or() {
        tokens.add(OR);
        return this;
    }

    /**
     * The sortOrder argument is ignored, so sorting here is always ascending, while Realm's
     * Sort.DESCENDING reverses the order.
     */
    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        // Realm puts null first in ascending order.
        Comparator<Object> order = Comparator.nullsFirst((a, b) -> a instanceof Number && b instanceof Number
                ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                : ((Comparable<Object>) a).compareTo(b));
        Comparator<Object> byField = Comparator.comparing(row -> RealmStore.path(row, fieldName), order);
        descriptors.add(byField);
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        descriptors.add(limit);
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<Object> rows;
        synchronized (store) {
            rows = store.rows(clazz);
            int[] at = {0};
            Predicate<Object> matches = tokens.isEmpty() ? row -> true : parseOr(at);
            if (at[0] != tokens.size()) throw new UnsupportedOperationException("Unbalanced groups in query");
            rows.removeIf(matches.negate());
            for (Object descriptor : descriptors) {
                if (descriptor instanceof Long) {
                    long limit = (Long) descriptor;
                    if (rows.size() > limit) rows = new ArrayList<>(rows.subList(0, (int) limit));
                } else {
                    rows.sort((Comparator<Object>) descriptor);
                }
            }
        }
        return new RealmResults<>(store, (List<E>) rows);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return findAll().size();
    }

    // expression := term (OR term)*; term := factor*; factor := condition | BEGIN expression END
    private Predicate<Object> parseOr(int[] at) {
        Predicate<Object> result = parseAnd(at);
        while (at[0] < tokens.size() && tokens.get(at[0]) == OR) {
            at[0]++;
            result = result.or(parseAnd(at));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private Predicate<Object> parseAnd(int[] at) {
        Predicate<Object> result = row -> true;
        while (at[0] < tokens.size()) {
            Object token = tokens.get(at[0]);
            if (token == OR || token == END) break;
            at[0]++;
            if (token == BEGIN) {
                Predicate<Object> group = at[0] < tokens.size() && tokens.get(at[0]) == END ? row -> true : parseOr(at);
                if (at[0] >= tokens.size() || tokens.get(at[0]) != END)
                    throw new UnsupportedOperationException("Missing endGroup() in query");
                at[0]++;
                result = result.and(group);
            } else {
                result = result.and((Predicate<Object>) token);
            }
        }
        return result;
    }
}

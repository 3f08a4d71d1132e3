// Stand-in replacement for Realm Java (its AAR is served, but the native core can't load on the JVM): a small
// in-process object store with the members this app calls.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The persisted fields of each model class, found by reflection over its declared fields (for
 * Kotlin properties, their backing fields): everything that is not static, transient, synthetic or
 * {@link Ignore}d, from the class up to RealmObject.
 */
final class Schema {

    enum Kind { STRING, INTEGER, BOOLEAN, FLOAT, DOUBLE, DATE, BINARY, OBJECT, LIST }

    private static final Map<Class<?>, ClassInfo> CLASSES = new ConcurrentHashMap<>();

    private Schema() {
    }

    static ClassInfo of(Class<?> clazz) {
        ClassInfo info = CLASSES.get(clazz);
        if (info == null) {
            info = new ClassInfo(clazz);
            CLASSES.put(clazz, info);
        }
        return info;
    }

    static Kind kindOf(Class<?> type) {
        if (type == String.class) return Kind.STRING;
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class) {
            return Kind.INTEGER;
        }
        if (type == boolean.class || type == Boolean.class) return Kind.BOOLEAN;
        if (type == float.class || type == Float.class) return Kind.FLOAT;
        if (type == double.class || type == Double.class) return Kind.DOUBLE;
        if (type == Date.class) return Kind.DATE;
        if (type == byte[].class) return Kind.BINARY;
        if (RealmModel.class.isAssignableFrom(type)) return Kind.OBJECT;
        if (RealmList.class.isAssignableFrom(type)) return Kind.LIST;
        // Types such as ObjectId or Decimal128 get null here, so describe rejects fields of those
        // types, though Realm Java can store them.
        return null;
    }

    /** Dates and byte arrays are mutable, so stored values are copies. */
    static Object copyValue(Object value) {
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof byte[]) return ((byte[]) value).clone();
        return value;
    }

    /** Converts a number read back from the store file to the field's own number type. */
    static Object coerce(Object value, Class<?> type) {
        if (!(value instanceof Number)) return value;
        Number n = (Number) value;
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == short.class || type == Short.class) return n.shortValue();
        if (type == byte.class || type == Byte.class) return n.byteValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        if (type == double.class || type == Double.class) return n.doubleValue();
        return value;
    }

    static final class FieldInfo {
        final String name;
        final Field field;
        final Kind kind;
        /** The linked class for OBJECT, the element class for LIST. */
        final Class<?> target;
        /** For LIST: whether the elements are model objects (links) rather than values. */
        final boolean linkList;
        final boolean primitive;

        FieldInfo(Field field, Kind kind, Class<?> target, boolean linkList) {
            this.name = field.getName();
            this.field = field;
            this.kind = kind;
            this.target = target;
            this.linkList = linkList;
            this.primitive = field.getType().isPrimitive();
            field.setAccessible(true);
        }

        Object get(Object owner) {
            try {
                return field.get(owner);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object owner, Object value) {
            if (value == null && primitive) return;
            try {
                field.set(owner, coerce(value, field.getType()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        boolean isLink() {
            return kind == Kind.OBJECT || (kind == Kind.LIST && linkList);
        }
    }

    static final class ClassInfo {
        final Class<?> clazz;
        final String name;
        final List<FieldInfo> fields;
        final Map<String, FieldInfo> byName;
        final FieldInfo primaryKey;
        private final Constructor<?> constructor;

        ClassInfo(Class<?> clazz) {
            // Only subclasses of RealmObject are accepted here, whereas Realm Java also takes
            // classes that implement RealmModel and carry @RealmClass.
            if (!RealmObject.class.isAssignableFrom(clazz) || Modifier.isAbstract(clazz.getModifiers())) {
                throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
            }
            this.clazz = clazz;
            this.name = clazz.getSimpleName();
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            List<FieldInfo> list = new ArrayList<>();
            Map<String, FieldInfo> map = new LinkedHashMap<>();
            FieldInfo key = null;
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    FieldInfo info = describe(clazz, f);
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        // Only String and integer keys pass this check, whereas Realm Java also
                        // accepts ObjectId primary keys.
                        if (info.kind != Kind.STRING && info.kind != Kind.INTEGER) {
                            throw new IllegalArgumentException("Field '" + f.getName() + "' of " + name
                                    + " can't be a primary key: only String and integer fields can.");
                        }
                        key = info;
                    }
                    list.add(info);
                    map.put(info.name, info);
                }
            }
            this.fields = Collections.unmodifiableList(list);
            this.byName = map;
            this.primaryKey = key;
            try {
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Class " + name + " must declare a public constructor with no arguments.", e);
            }
        }

        private static FieldInfo describe(Class<?> owner, Field f) {
            Class<?> type = f.getType();
            Kind kind = kindOf(type);
            if (kind == null) {
                throw new IllegalArgumentException("Field '" + f.getName() + "' of " + owner.getSimpleName()
                        + " has a type the store can't keep: " + type.getName());
            }
            if (kind == Kind.OBJECT) return new FieldInfo(f, kind, type, false);
            if (kind == Kind.LIST) {
                Type generic = f.getGenericType();
                Class<?> element = null;
                if (generic instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                    if (arg instanceof Class) element = (Class<?>) arg;
                    else if (arg instanceof java.lang.reflect.WildcardType) {
                        Type[] upper = ((java.lang.reflect.WildcardType) arg).getUpperBounds();
                        if (upper.length == 1 && upper[0] instanceof Class) element = (Class<?>) upper[0];
                    }
                }
                Kind elementKind = element == null ? null : kindOf(element);
                if (elementKind == null || elementKind == Kind.LIST) {
                    throw new IllegalArgumentException("RealmList field '" + f.getName() + "' of "
                            + owner.getSimpleName() + " needs a model class or a value type as its element type.");
                }
                return new FieldInfo(f, kind, element, elementKind == Kind.OBJECT);
            }
            return new FieldInfo(f, kind, type, false);
        }

        Object newInstance() {
            try {
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create an instance of " + name, e);
            }
        }

        FieldInfo field(String fieldName) {
            FieldInfo f = byName.get(fieldName);
            if (f == null) {
                throw new IllegalArgumentException("Invalid field name: '" + fieldName
                        + "' does not exist in class '" + name + "'.");
            }
            return f;
        }
    }
}

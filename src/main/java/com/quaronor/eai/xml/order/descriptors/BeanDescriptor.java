package com.quaronor.eai.xml.order.descriptors;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor of a generated order-message bean, built from the bean
 * itself in place of the generated <code>XxxDescriptor</code> classes: the element
 * is named after the class, each member <code>_x</code> / <code>_xList</code> (in
 * declaration order, the schema sequence) becomes the child element <code>x</code>
 * read through <code>getX</code> (and <code>hasX</code>) and written through
 * <code>setX</code> or <code>addX</code>. Enumerations travel as their text
 * (<code>toString()</code> / <code>valueOf(String)</code>). The members named
 * mandatory must occur at least once.
 */
public class BeanDescriptor extends XMLClassDescriptorImpl {

	/**
	 * @param type		the bean class
	 * @param mandatory	the member names that must be present, blank separated
	 */
	protected BeanDescriptor(Class type, String mandatory) {
		// The element is named after the simple class name, e.g. LineItem gives "LineItem".
		super(type, type.getSimpleName());
		// A sequence, so child elements follow field declaration order.
		setCompositorAsSequence();
		// Split on single blanks; a double blank adds an empty entry that matches no member.
		List required = Arrays.asList(mandatory.split(" "));
		Field[] fields = type.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			String name = fields[i].getName();
			// Static constants and _has_x flags are not elements. Such a flag is reached through
			// hasX instead.
			if (Modifier.isStatic(fields[i].getModifiers()) || name.startsWith("_has_")) continue;
			// Drops the leading underscore that every instance member is expected to have.
			name = name.substring(1);
			// For example, "_orderList" becomes "order", read by getOrder and written by addOrder.
			if (name.endsWith("List")) name = name.substring(0, name.length() - 4);
			try {
				addFieldDescriptor(describe(type, name, required.contains(name)));
			}
			catch (NoSuchMethodException e) {
				// A member without the expected accessors stops the descriptor from being built.
				throw new IllegalStateException(type.getName() + "." + name + ": " + e.getMessage());
			}
		}
	}

	private static XMLFieldDescriptorImpl describe(Class type, String name, boolean mandatory) throws NoSuchMethodException {
		// For example, "productCode" becomes "ProductCode".
		String prop = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		Method getter = type.getMethod("get" + prop);
		// An array return marks a repeated element, written one item at a time through addX.
		boolean multi = getter.getReturnType().isArray();
		Class item = multi ? getter.getReturnType().getComponentType() : getter.getReturnType();
		Method setter = type.getMethod((multi ? "add" : "set") + prop, item);
		Method has = null;
		// Primitives need hasX so that an unset value is left out rather than written as 0 or
		// false.
		if (item.isPrimitive()) has = type.getMethod("has" + prop);
		Method valueOf = null;
		// Any other class with a public static valueOf(String) travels as text. That covers the
		// enumeration types and also wrappers such as Integer.
		if (!item.isPrimitive() && item != String.class) {
			try {
				valueOf = item.getMethod("valueOf", String.class);
			}
			catch (NoSuchMethodException e) {
				// a bean of its own
			}
		}
		// A nested bean's element takes its class name, e.g. MsgHeader, not the member name.
		boolean complex = !item.isPrimitive() && valueOf == null && item != String.class;
		// Text-valued items are declared as String, and the handler converts them both ways.
		XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(valueOf != null ? String.class : item, "_" + name,
				complex ? item.getSimpleName() : name, NodeType.Element);
		desc.setHandler(new Handler(getter, setter, has, valueOf, complex ? item : null));
		desc.setRequired(mandatory);
		desc.setMultivalued(multi);
		FieldValidator validator = new FieldValidator();
		// Only mandatory members must occur. Single-valued members may occur at most once.
		validator.setMinOccurs(mandatory ? 1 : 0);
		if (!multi) validator.setMaxOccurs(1);
		desc.setValidator(validator);
		return desc;
	}

	/**
	 * Reads and writes one member of a bean through its accessors.
	 */
	private static class Handler extends XMLFieldHandler {

		private final Method getter, setter, has, valueOf;
		private final Class complex;

		Handler(Method getter, Method setter, Method has, Method valueOf, Class complex) {
			this.getter = getter; this.setter = setter; this.has = has; this.valueOf = valueOf; this.complex = complex;
		}

		public Object getValue(Object object) throws IllegalStateException {
			try {
				// Returning null when hasX is false leaves the element out.
				if (has != null && !((Boolean) has.invoke(object)).booleanValue()) return null;
				Object value = getter.invoke(object);
				return valueOf != null && value != null ? value.toString() : value;
			}
			catch (Exception e) {
				throw new IllegalStateException(getter + ": " + e);
			}
		}

		public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
			try {
				// Unknown text makes valueOf throw. That cause's message is reported as an
				// IllegalArgumentException.
				if (valueOf != null && value != null) value = valueOf.invoke(null, value);
				setter.invoke(object, value);
			}
			catch (java.lang.reflect.InvocationTargetException e) {
				throw new IllegalArgumentException(setter.getName() + ": " + e.getCause().getMessage());
			}
			catch (Exception e) {
				throw new IllegalStateException(setter + ": " + e);
			}
		}

		public Object newInstance(Object parent) throws IllegalStateException {
			try {
				// Only nested beans get a fresh instance. Simple and text members get null.
				return complex == null ? null : complex.getDeclaredConstructor().newInstance();
			}
			catch (Exception e) {
				throw new IllegalStateException(complex + ": " + e);
			}
		}
	}
}

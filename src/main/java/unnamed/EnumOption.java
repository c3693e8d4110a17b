package unnamed;

/**
 * A choice among the constants of an enum, kept by the constant's name under group:name in
 * ConfigStorage. A stored name the enum no longer has reads as the default.
 */
public class EnumOption<T extends Enum<T>> {
	private final String group;
	private final String name;
	private final T defaultValue;
	private T value;

	public EnumOption(String group, String name, T defaultValue) {
		this.group = group;
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public T getValue() {
		if (value == null) {
			ConfigStorage storage = ConfigStorage.getInstance();
			String stored = storage == null ? null : storage.getValue(group, name, null);
			value = defaultValue;
			if (stored != null) {
				try {
					value = Enum.valueOf(defaultValue.getDeclaringClass(), stored);
				} catch (IllegalArgumentException e) {
					value = defaultValue;
				}
			}
		}
		return value;
	}

	public void setValue(T newValue) {
		if (newValue == null || newValue == getValue()) {
			return;
		}
		value = newValue;
		ConfigStorage storage = ConfigStorage.getInstance();
		if (storage != null) {
			if (newValue == defaultValue) {
				storage.unsetValue(group, name);
			} else {
				storage.setValue(group, name, newValue.name());
			}
		}
	}
}

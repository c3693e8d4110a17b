package unnamed;

/**
 * Builds a request URL from a base address: path segments are added after the base path and
 * parameters after a "?" (or after the base's own query). Values go in as given; a caller that
 * needs encoding encodes first.
 */
public class UrlBuilder {
	private String scheme = "";
	private String host = "";
	private StringBuilder path = new StringBuilder();
	private StringBuilder query = new StringBuilder();

	public UrlBuilder(String url) {
		String rest = url == null ? "" : url;
		int q = rest.indexOf('?');
		if (q >= 0) {
			query.append(rest.substring(q + 1));
			rest = rest.substring(0, q);
		}
		int s = rest.indexOf("://");
		if (s >= 0) {
			scheme = rest.substring(0, s + 3);
			rest = rest.substring(s + 3);
			int slash = rest.indexOf('/');
			host = slash >= 0 ? rest.substring(0, slash) : rest;
			rest = slash >= 0 ? rest.substring(slash) : "";
		}
		path.append(rest);
	}

	/**
	 * Adds one path segment, with the slash that separates it from the path so far.
	 */
	public UrlBuilder appendPath(String segment) {
		if (path.length() == 0 || path.charAt(path.length() - 1) != '/') {
			path.append('/');
		}
		path.append(segment);
		return this;
	}

	public UrlBuilder append(String segment) {
		return appendPath(segment);
	}

	public UrlBuilder addPathSegment(String segment) {
		return appendPath(segment);
	}

	/**
	 * Adds key=value to the query; a null value is sent empty.
	 */
	public UrlBuilder addParam(String key, Object value) {
		if (query.length() > 0) {
			query.append('&');
		}
		query.append(key).append('=').append(value == null ? "" : String.valueOf(value));
		return this;
	}

	public UrlBuilder addParameter(String key, Object value) {
		return addParam(key, value);
	}

	public UrlBuilder append(String key, Object value) {
		return addParam(key, value);
	}

	public UrlBuilder addQueryParam(String key, Object value) {
		return addParam(key, value);
	}

	public UrlBuilder appendParam(String key, Object value) {
		return addParam(key, value);
	}

	public UrlBuilder add(String key, Object value) {
		return addParam(key, value);
	}

	/**
	 * Replaces host and port, e.g. "127.0.0.1:8080".
	 */
	public UrlBuilder setHost(String hostAndPort) {
		host = hostAndPort;
		return this;
	}

	public UrlBuilder build() {
		return this;
	}

	@Override
	public String toString() {
		String url = scheme + host + path;
		return query.length() > 0 ? url + "?" + query : url;
	}
}

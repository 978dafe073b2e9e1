/*
 * Helpers for incoming API requests. They gather raw parameters from an intent according to its
 * mode, then rebuild them into a bundle keyed by each ApiParameter's canonical name and typed by
 * its declared type. They also check whether a callback activity or callback URL resolves to an
 * installed activity, and report the request's API version as a tracking event.
 */
package com.fenvevo.merchant.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.tracking.EventTracker;
import com.fenvevo.merchant.util.BigDecimalUtils;
import com.fenvevo.merchant.util.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

public class ApiUtils {

	/**
	 * Converts the value to the parameter's declared type. A null string, a NaN double or a null
	 * BigDecimal is left out, while a Boolean is always written. The Serializable case is cast
	 * rather than converted, and any other declared type writes nothing.
	 */
	static void putParameter(Bundle bundle, ApiParameter parameter, Object value) {
		final Class parameterType = parameter.getType();
		if (parameterType == String.class) {
			String stringValue = Utils.getString(value);
			if (stringValue != null) {
				bundle.putString(parameter.canonicalName(), stringValue);
			}
		} else if (parameterType == Double.class) {
			double doubleValue = Utils.getDouble(value);
			if (!Double.isNaN(doubleValue)) {
				bundle.putDouble(parameter.canonicalName(), doubleValue);
			}
		} else if (parameterType == BigDecimal.class) {
			final BigDecimal bigDecimalValue = BigDecimalUtils.getBigDecimal(value);
			if (bigDecimalValue != null) {
				bundle.putSerializable(parameter.canonicalName(), bigDecimalValue);
			}
		} else if (parameterType == Serializable.class) {
			bundle.putSerializable(parameter.canonicalName(), (Serializable) value);
		} else if (parameterType == Boolean.class) {
			bundle.putBoolean(parameter.canonicalName(), Utils.getBoolean(value));
		}
	}

	static Bundle getNormalisedParameters(Bundle bundle) {
		if (bundle == null) {
			throw new IllegalArgumentException("No parameters passed");
		}

		final Bundle newBundle = new Bundle();
		// For each parameter, the first non-null key in keySet order whose name matches wins, and
		// the break keeps each parameter at most once. Keys matching no parameter are dropped.
		for (ApiParameter parameter : ApiParameter.values()) {
			for (String key : bundle.keySet()) {
				final Object value = bundle.get(key);
				if (value != null && parameter.nameMatches(key)) {
					putParameter(newBundle, parameter, value);
					break;
				}
			}
		}
		return newBundle;
	}

	static Bundle getParametersFromIntent(Intent intent, String mode) {
		switch(mode){
			case "activity_for_result":
			case "callback_activity":
				// These two modes use the intent extras unchanged, which can be null.
				return intent.getExtras();
			case "callback_url":
				final Bundle parameters = new Bundle();
				// In callback_url mode, each query parameter becomes a string entry;
				// getQueryParameter returns the first value of a repeated name.
				for (String queryParameterName : Utils.getUriQueryParameterNames(intent.getData())) {
					parameters.putString(queryParameterName, intent.getData().getQueryParameter(queryParameterName));
				}
				return parameters;
			default: return null;
		}
	}

	static boolean isCallbackActivityValid(Context context, String callbackActivity) {
		if (callbackActivity == null) {
			return false;
		}
		// The callback value is used as an intent action; it counts as valid only if some
		// installed activity handles that action.
		Intent intent = new Intent(callbackActivity);
		return intent.resolveActivity(context.getPackageManager()) != null;
	}

	static boolean isCallbackURLValid(Context context, String callbackURLString) {
		if (TextUtils.isEmpty(callbackURLString)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(callbackURLString));
		return intent.resolveActivity(context.getPackageManager()) != null;
	}

	static void reportApiVersion(EventTracker eventTracker, Uri requestUri, String isNoFee) {
		final String uri = requestUri.toString();
		// The version label is isNoFee plus a suffix; for example, "true" with a URI carrying the
		// versioned prefix gives "true-1.0". URIs matching neither branch are only logged.
		if (uri.startsWith("sumupmerchant://pay/1.0")) {
			sendApiVersionEvent(eventTracker, isNoFee + "-1.0");
		} else if (uri.startsWith("sumup://") || uri.startsWith("https://")) {
			sendApiVersionEvent(eventTracker, isNoFee + "-old");
		} else {
			Log.e("Unknown API version in " + requestUri);
		}
	}

	private static void sendApiVersionEvent(EventTracker eventTracker, String version) {
		eventTracker.event("affiliate", "api_version", version);
	}
}

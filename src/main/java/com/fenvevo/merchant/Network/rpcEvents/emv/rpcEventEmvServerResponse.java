/*
 * Reads the result of an EMV server reply event. It extracts the transaction, the action, the
 * message key and the tx id. It also extracts the reader's requests, timeouts, leave and
 * unprotected commands, and any screens. Most getters read dotted key paths with jsonUtil, either
 * from the root JSON through "result." or relative to getResultObject(). Only getTransaction and
 * getResultAction check isError() and return null for an error reply.
 */
package com.fenvevo.merchant.Network.rpcEvents.emv;

import android.text.TextUtils;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.Models.Transaction;
import com.fenvevo.merchant.Network.json.JsonHelperFactory;
import com.fenvevo.merchant.Network.json.JsonParsingException;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventTransactionInfo;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.serverdriven.model.Screen;
import com.fenvevo.readerlib.pinplus.model.UnprotectedCommand;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class rpcEventEmvServerResponse extends rpcEvent implements rpcEventTransactionInfo {

	public rpcEventEmvServerResponse(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public Transaction getTransaction() {
		if (isError()) {
			return null;
		}

		// The transaction arrives as a JSON string inside the result; the empty default means an
		// absent field returns null without invoking the parser.
		String transactionJson = jsonUtil.getString(getResultObject(), "transaction", "");
		if (!TextUtils.isEmpty(transactionJson)) {
			try {
				return JsonHelperFactory.getParser().parseModel(transactionJson, Transaction.class);
			} catch (JsonParsingException e) {
				// A parse failure is logged and falls through to the null return.
				Log.e("Unable to parse transaction object from " + this.getClass().getCanonicalName() + "event", e);
			}
		}

		return null;
	}

	/**
	 * Returns the result action type.
	 *
	 * @return Result action type, or {@code null} if the result is an error.
	 */
	public String getResultAction() {
		return isError() ? null : jsonUtil.getString(getResultObject(), "action", null);
	}

	public String getTransactionMessageKey() {
		// This path is relative to the result object, while getTxId and the reader getters start
		// their paths with "result" from the root JSON.
		return jsonUtil.getString(getResultObject(), "reader.transaction_message_key", null);
	}

	public String getTxId() {
		return jsonUtil.getString(this.jsonObject(), "result.tx_id");
	}

	public List<String> getReaderRequests() {
		final JSONArray readerRequestsList = jsonUtil.getArrayObject(this.jsonObject(), "result.reader.requests");
		final List<String> readerRequests = new ArrayList<>();
		// An entry that getString rejects is logged and skipped, so the remaining requests keep
		// their order.
		for (int i = 0; i < readerRequestsList.length(); i++) {
			try {
				readerRequests.add(readerRequestsList.getString(i));
			} catch (JSONException e) {
				Log.e("JSONException when parsing requests for the reader: ", e);
			}
		}
		return readerRequests;
	}

	/**
	 * Get the list of timeouts expected from the SumUp response
	 *
	 * @return the list of timeouts
	 */
	public List<Integer> getReaderTimeouts() {
		final JSONArray readerTimeoutsList = jsonUtil.getArrayObject(this.jsonObject(), "result.reader.sdk_timeouts");
		final List<Integer> readerTimeouts = new ArrayList<>();
		// Entries that cannot be read as ints are logged and skipped, so this list can be shorter
		// than the array.
		for (int i = 0; i < readerTimeoutsList.length(); i++) {
			try {
				Integer timeoutsInt = readerTimeoutsList.getInt(i);
				readerTimeouts.add(timeoutsInt);
			} catch (JSONException e) {
				Log.e("JSONException when parsing timeouts for the reader: ", e);
			}
		}
		return readerTimeouts;
	}

	/**
	 * Get the command to send to the card to exit the protected mode
	 *
	 * @return the command to send to the card.
	 */
	public String getLeaveProtectedModeCommand() {
		return jsonUtil.getString(this.jsonObject(), "result.reader.leave_protected_session");
	}

	public List<UnprotectedCommand> getReaderUnprotectedCommands() {
		final JSONObject unprotectedCommands = jsonUtil.getJSONObject(this.jsonObject(), "result.reader.unprotected_cmds");

		List<UnprotectedCommand> unprotectedCommandList = new ArrayList<>();

		// Walks every declared command type and looks up the object keyed by that type's text, so
		// the output follows enum order. Types absent from the response are skipped.
		for (UnprotectedCommand.Type commandType : UnprotectedCommand.Type.values()) {
			JSONObject commandJson = jsonUtil.getJSONObject(unprotectedCommands, commandType.getText());
			if (commandJson != null) {

				UnprotectedCommand command = null;

				try {
					command = new UnprotectedCommand(commandType,
							commandJson.getString("cmd"),
							commandJson.getInt("app_timeout"));
				} catch (JSONException e) {
					// An entry missing "cmd" or "app_timeout" is logged and left out of the list.
					Log.e("Exception during json parsing", e);
				}

				if (command != null) {
					unprotectedCommandList.add(command);
				}
			}

		}

		return unprotectedCommandList;
	}

	public boolean hasTransactionProgressScreen() {
		if (hasScreens()) {
			JSONArray array = jsonUtil.getArrayObject(getResultObject(), "screens");
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject screenJson = array.getJSONObject(i);
					String type = jsonUtil.getString(screenJson, "type", "");
					// The match ignores case against the enum name, so a type of
					// "transaction_progress" matches TRANSACTION_PROGRESS. Unreadable entries are
					// logged and the scan continues.
					if (type.equalsIgnoreCase(Screen.Type.TRANSACTION_PROGRESS.name())) {
						return true;
					}
				} catch (JSONException e) {
					Log.e("JsonException when parsing screens list ", e);
				}
			}
		}
		return false;
	}

	public boolean hasSignatureScreen() {
		if (hasScreens()) {
			JSONArray array = jsonUtil.getArrayObject(getResultObject(), "screens");
			for (int il = 0; il < array.length(); il++) {
				try {
					JSONObject screenJson = array.getJSONObject(il);
					String type = jsonUtil.getString(screenJson, "type", "");
					if (type.equalsIgnoreCase(Screen.Type.SIGNATURE.name())) {
						return true;
					}
				} catch (JSONException e) {
					// Unlike hasTransactionProgressScreen, an entry that is not a JSON object
					// aborts the scan with an IllegalStateException instead of being skipped.
					throw new IllegalStateException("Can not parse the list" + e);
				}
			}
		}
		return false;
	}

	/**
	 * Gets the notification screens.
	 *
	 * @return The {@link Screen}s to show as response for an unsolicited message, or {@code null} if this rpcEvent doesn't contain any information.
	 */
	public List<Screen> getUnsolicitedMessageScreens() {
		final String screens = jsonUtil.getString(this.jsonObject(), "result.notification_screens");
		if (screens == null) {
			return null;
		}

		try {
			// The screens are stored as a JSON string and parsed into a Screen array; a parse
			// failure yields null, just as an absent field does.
			return JsonHelperFactory.getParser().parseModelList(screens, Screen[].class);
		} catch (JsonParsingException e) {
			Log.e("Exception during json parsing", e);
			return null;
		}
	}

	@Override
	public String toString() {
		// For an error reply, action prints as null because getResultAction checks isError().
		return "rpcEventEmvServerResponse { " +
				"tx_id: " + getTxId() + ", " +
				"transaction_message_key: " + getTransactionMessageKey() + ", " +
				"action: " + getResultAction() + "" +
				"}";
	}
}

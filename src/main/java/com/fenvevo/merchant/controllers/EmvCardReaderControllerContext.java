/*
 * Drives a card reader transaction through nine states. Each public transition method stores its
 * name in _transition, passes the call to the current state object, then clears the name. States
 * are shared singletons in TransactionFSM. A state that handles a transition runs exit on the
 * current state, switches the context to the target with setState, then runs entry on the new one.
 * A transition a state does not override reaches Default and throws TransitionUndefinedException,
 * so callers must fire only transitions the current state accepts. A new context starts in
 * READER_PLUGGED_IN unless another start state is passed.
 */
package com.fenvevo.merchant.controllers;

import java.util.Objects;

import statemap.FSMContext;
import statemap.State;
import statemap.StateUndefinedException;
import statemap.TransitionUndefinedException;

public class EmvCardReaderControllerContext extends FSMContext {
    private static final long serialVersionUID = 1L;
    /**
     * Transient, so it is not serialized: after deserialization it is null until setOwner supplies
     * a controller again.
     */
    private transient EmvCardReaderController mOwner;

    /**
     * Starts in READER_PLUGGED_IN, so the first transitions accepted are that state's, such as
     * EnterProtectedMode or UnPlug.
     */
    public EmvCardReaderControllerContext(EmvCardReaderController owner) {
        this(owner, TransactionFSM.READER_PLUGGED_IN);
    }

    /**
     * Only records the start state and does not call entry itself; enterStartState does that. The
     * owner is stored without a null check.
     */
    public EmvCardReaderControllerContext(EmvCardReaderController owner, EmvCardReaderControllerState initState) {
        super(initState);
        mOwner = owner;
    }

    /**
     * Runs the current state's entry hook without any transition. Every entry hook in this class
     * is empty, so this changes nothing unless a state overrides entry.
     */
    public void enterStartState() {
        getState().entry(this);
    }

    /**
     * The name is set before dispatch so Default can put it in its error text through
     * getTransition. If the state throws, the reset is skipped and the name stays set. Five states
     * accept Cancel and lead to PrepareServerRequest: ReaderUnplugged, ReaderPluggedIn,
     * WaitForUserInput, WaitForCardInsertion and WaitForReaderResponse. PrepareServerRequest
     * accepts it and leads to ExitEmv. All other states throw.
     */
    public void Cancel() {
        _transition = "Cancel";
        getState().Cancel(this);
        _transition = "";
        return;
    }

    /**
     * Only WaitForUserInput accepts Done, moving to ExitEmv; every other state throws.
     */
    public void Done() {
        _transition = "Done";
        getState().Done(this);
        _transition = "";
        return;
    }

    /**
     * Accepted in ReaderPluggedIn and WaitForReaderResponse, both leading to InProtectedMode.
     */
    public void EnterProtectedMode() {
        _transition = "EnterProtectedMode";
        getState().EnterProtectedMode(this);
        _transition = "";
        return;
    }

    /**
     * Accepted in ReaderPluggedIn, InProtectedMode and WaitForServerResponse, each leading to
     * ExitEmv; the other six states throw.
     */
    public void HandleError() {
        _transition = "HandleError";
        getState().HandleError(this);
        _transition = "";
        return;
    }

    /**
     * Accepted in six states. InProtectedMode, WaitForServerResponse, WaitForCardInsertion and
     * WaitForReaderResponse move to ExitEmv, while ReaderUnplugged and ExitEmv re-enter
     * themselves, running exit and then entry. ReaderPluggedIn, PrepareServerRequest and
     * WaitForUserInput throw.
     */
    public void HandleStop() {
        _transition = "HandleStop";
        getState().HandleStop(this);
        _transition = "";
        return;
    }

    /**
     * From ReaderUnplugged this moves to ReaderPluggedIn, and in ReaderPluggedIn it does nothing;
     * every other state throws.
     */
    public void PlugIn() {
        _transition = "PlugIn";
        getState().PlugIn(this);
        _transition = "";
        return;
    }

    /**
     * Only PrepareServerRequest accepts this, moving to WaitForServerResponse.
     */
    public void SendRequestToServer() {
        _transition = "SendRequestToServer";
        getState().SendRequestToServer(this);
        _transition = "";
        return;
    }

    /**
     * Accepted in ReaderPluggedIn, InProtectedMode, WaitForServerResponse and WaitForUserInput,
     * each leading to WaitForReaderResponse.
     */
    public void SendResponseToReader() {
        _transition = "SendResponseToReader";
        getState().SendResponseToReader(this);
        _transition = "";
        return;
    }

    /**
     * Accepted in WaitForUserInput, WaitForCardInsertion and WaitForReaderResponse, each returning
     * to PrepareServerRequest.
     */
    public void SendResponseToServer() {
        _transition = "SendResponseToServer";
        getState().SendResponseToServer(this);
        _transition = "";
        return;
    }

    /**
     * Accepted in InProtectedMode and WaitForServerResponse, both leading to WaitForUserInput.
     */
    public void ShowCheckoutScreen() {
        _transition = "ShowCheckoutScreen";
        getState().ShowCheckoutScreen(this);
        _transition = "";
        return;
    }

    /**
     * Only WaitForServerResponse accepts this, and it reaches the same WaitForReaderResponse state
     * as SendResponseToReader.
     */
    public void ShowStaticScreenAndSendResponseToReader() {
        _transition = "ShowStaticScreenAndSendResponseToReader";
        getState().ShowStaticScreenAndSendResponseToReader(this);
        _transition = "";
        return;
    }

    /**
     * Only InProtectedMode accepts this, moving to PrepareServerRequest.
     */
    public void StartEmvFlow() {
        _transition = "StartEmvFlow";
        getState().StartEmvFlow(this);
        _transition = "";
        return;
    }

    /**
     * Accepted in WaitForServerResponse and in WaitForCardInsertion itself, where it re-enters the
     * same state.
     */
    public void StartPollingCard() {
        _transition = "StartPollingCard";
        getState().StartPollingCard(this);
        _transition = "";
        return;
    }

    /**
     * All nine states accept UnPlug and move to ReaderUnplugged, so this is the one transition
     * that never reaches Default.
     */
    public void UnPlug() {
        _transition = "UnPlug";
        getState().UnPlug(this);
        _transition = "";
        return;
    }

    /**
     * Throws StateUndefinedException when no state is set. The cast relies on every stored state
     * being an EmvCardReaderControllerState, which holds for each setState call in this class.
     */
    public EmvCardReaderControllerState getState() {
        if (_state == null) {
            throw new StateUndefinedException();
        }
        return (EmvCardReaderControllerState) _state;
    }

    /**
     * Returns null after deserialization until setOwner is called, because the field is transient.
     */
    @SuppressWarnings("unused")
    protected EmvCardReaderController getOwner() {
        return mOwner;
    }

    /**
     * Unlike the constructors, this rejects a null owner with a NullPointerException.
     */
    public void setOwner(EmvCardReaderController owner) {
        Objects.requireNonNull(owner, "null owner");
        mOwner = owner;
    }

    /**
     * Holds one shared instance of each state. Because these are static, every context uses the
     * same objects, so a state must keep no per-transaction data and works only on the context
     * passed to it.
     */
    abstract static class TransactionFSM {

        /**
         * The name strings are what getName returns in Default's error text; the ids run from 0 to
         * 8 in declaration order.
         */
        public final static TransactionFSM_ReaderUnplugged READER_UNPLUGGED = new TransactionFSM_ReaderUnplugged("TransactionFSM.ReaderUnplugged", 0);
        public final static TransactionFSM_ReaderPluggedIn READER_PLUGGED_IN = new TransactionFSM_ReaderPluggedIn("TransactionFSM.ReaderPluggedIn", 1);
        public final static TransactionFSM_InProtectedMode IN_PROTECTED_MODE = new TransactionFSM_InProtectedMode("TransactionFSM.InProtectedMode", 2);
        public final static TransactionFSM_PrepareServerRequest PREPARE_SERVER_REQUEST = new TransactionFSM_PrepareServerRequest("TransactionFSM.PrepareServerRequest", 3);
        public final static TransactionFSM_WaitForServerResponse WAIT_FOR_SERVER_RESPONSE = new TransactionFSM_WaitForServerResponse("TransactionFSM.WaitForServerResponse", 4);
        public final static TransactionFSM_WaitForUserInput WAIT_FOR_USER_INPUT = new TransactionFSM_WaitForUserInput("TransactionFSM.WaitForUserInput", 5);
        public final static TransactionFSM_WaitForCardInsertion WAIT_FOR_CARD_INSERTION = new TransactionFSM_WaitForCardInsertion("TransactionFSM.WaitForCardInsertion", 6);
        public final static TransactionFSM_WaitForReaderResponse WAIT_FOR_READER_RESPONSE = new TransactionFSM_WaitForReaderResponse("TransactionFSM.WaitForReaderResponse", 7);
        public final static TransactionFSM_ExitEmv EXIT_EMV = new TransactionFSM_ExitEmv("TransactionFSM.ExitEmv", 8);
    }

    /**
     * Every transition method falls back to Default, so a concrete state overrides only the
     * transitions it accepts. Entry and exit are the hooks run around each state change.
     */
    public static abstract class EmvCardReaderControllerState extends State {
        protected EmvCardReaderControllerState(String name, int id) {
            super(name, id);
        }

        protected void Cancel(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        protected void Done(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        protected void EnterProtectedMode(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        protected void HandleError(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        protected void HandleStop(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        protected void PlugIn(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        protected void SendRequestToServer(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        protected void SendResponseToReader(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        protected void SendResponseToServer(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        protected void ShowCheckoutScreen(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        protected void ShowStaticScreenAndSendResponseToReader(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        protected void StartEmvFlow(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        protected void StartPollingCard(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        protected void UnPlug(EmvCardReaderControllerContext ctxt) {
            Default(ctxt);
        }

        /**
         * Example: calling Done while in ExitEmv gives "State: TransactionFSM.ExitEmv, Transition:
         * Done". The transition name is the one the context stored just before dispatch.
         */
        protected void Default(EmvCardReaderControllerContext ctxt) {
            throw new TransitionUndefinedException("State: " + ctxt.getState().getName() + ", Transition: " + ctxt.getTransition());
        }

        /**
         * No state in this class overrides entry or exit, so a handled transition here only
         * changes the current state.
         */
        protected void entry(EmvCardReaderControllerContext ctxt) {
        }

        protected void exit(EmvCardReaderControllerContext ctxt) {
        }
    }

    /**
     * Adds nothing to the base class; it is the common parent of all nine concrete states.
     */
    protected static class TransactionFSM_Default extends EmvCardReaderControllerState {
        private static final long serialVersionUID = 1L;

        protected TransactionFSM_Default(String name, int id) {
            super(name, id);
        }
    }

    /**
     * Accepts Cancel, HandleStop, PlugIn and UnPlug. HandleStop and UnPlug land back on this same
     * state, but still run exit and then entry.
     */
    private static final class TransactionFSM_ReaderUnplugged extends TransactionFSM_Default {
        private static final long serialVersionUID = 1L;

        private TransactionFSM_ReaderUnplugged(String name, int id) {
            super(name, id);
        }

        protected final void Cancel(EmvCardReaderControllerContext ctxt) {
            // Order matters: exit runs while getState still returns the old state, and entry runs
            // only after setState, so it sees the new one. Every handler below follows the same
            // three steps.
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
            ctxt.getState().entry(ctxt);
        }

        protected final void HandleStop(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.READER_UNPLUGGED);
            ctxt.getState().entry(ctxt);
        }

        protected final void PlugIn(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.READER_PLUGGED_IN);
            ctxt.getState().entry(ctxt);
        }

        protected final void UnPlug(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.READER_UNPLUGGED);
            ctxt.getState().entry(ctxt);
        }
    }

    /**
     * The default start state. Apart from starting here, a context reaches it only through PlugIn
     * from ReaderUnplugged.
     */
    private static final class TransactionFSM_ReaderPluggedIn extends TransactionFSM_Default {
        private static final long serialVersionUID = 1L;

        private TransactionFSM_ReaderPluggedIn(String name, int id) {
            super(name, id);
        }

        protected final void Cancel(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
            ctxt.getState().entry(ctxt);
        }

        protected final void EnterProtectedMode(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.IN_PROTECTED_MODE);
            ctxt.getState().entry(ctxt);
        }

        protected final void HandleError(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.EXIT_EMV);
            ctxt.getState().entry(ctxt);
        }

        protected final void SendResponseToReader(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
            ctxt.getState().entry(ctxt);
        }

        protected final void UnPlug(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.READER_UNPLUGGED);
            ctxt.getState().entry(ctxt);
        }

        /**
         * An empty override, so a repeated PlugIn is ignored without running exit or entry;
         * without it the call would reach Default and throw.
         */
        protected final void PlugIn(EmvCardReaderControllerContext ctxt) {
        }
    }

    /**
     * Both HandleError and HandleStop end in ExitEmv here. Cancel is not accepted and throws.
     */
    private static final class TransactionFSM_InProtectedMode extends TransactionFSM_Default {
        private static final long serialVersionUID = 1L;

        private TransactionFSM_InProtectedMode(String name, int id) {
            super(name, id);
        }

        protected final void HandleError(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.EXIT_EMV);
            ctxt.getState().entry(ctxt);
        }

        protected final void HandleStop(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.EXIT_EMV);
            ctxt.getState().entry(ctxt);
        }

        protected final void SendResponseToReader(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
            ctxt.getState().entry(ctxt);
        }

        protected final void ShowCheckoutScreen(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.WAIT_FOR_USER_INPUT);
            ctxt.getState().entry(ctxt);
        }

        protected final void StartEmvFlow(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
            ctxt.getState().entry(ctxt);
        }

        protected final void UnPlug(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.READER_UNPLUGGED);
            ctxt.getState().entry(ctxt);
        }
    }

    /**
     * Accepts only Cancel, SendRequestToServer and UnPlug. Cancel here leads to ExitEmv, while in
     * most states it leads into this one. For example, Cancel from WaitForUserInput reaches
     * PrepareServerRequest, and a second Cancel reaches ExitEmv.
     */
    private static final class TransactionFSM_PrepareServerRequest extends TransactionFSM_Default {
        private static final long serialVersionUID = 1L;

        private TransactionFSM_PrepareServerRequest(String name, int id) {
            super(name, id);
        }

        protected final void Cancel(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.EXIT_EMV);
            ctxt.getState().entry(ctxt);
        }

        protected final void SendRequestToServer(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.WAIT_FOR_SERVER_RESPONSE);
            ctxt.getState().entry(ctxt);
        }

        protected final void UnPlug(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.READER_UNPLUGGED);
            ctxt.getState().entry(ctxt);
        }
    }

    /**
     * Accepts seven transitions, more than any other state. SendResponseToReader and
     * ShowStaticScreenAndSendResponseToReader both lead to WaitForReaderResponse. Cancel is not
     * accepted and throws.
     */
    private static final class TransactionFSM_WaitForServerResponse extends TransactionFSM_Default {
        private static final long serialVersionUID = 1L;

        private TransactionFSM_WaitForServerResponse(String name, int id) {
            super(name, id);
        }

        protected final void HandleError(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.EXIT_EMV);
            ctxt.getState().entry(ctxt);
        }

        protected final void HandleStop(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.EXIT_EMV);
            ctxt.getState().entry(ctxt);
        }

        protected final void SendResponseToReader(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
            ctxt.getState().entry(ctxt);
        }

        protected final void ShowCheckoutScreen(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.WAIT_FOR_USER_INPUT);
            ctxt.getState().entry(ctxt);
        }

        protected final void ShowStaticScreenAndSendResponseToReader(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
            ctxt.getState().entry(ctxt);
        }

        protected final void StartPollingCard(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.WAIT_FOR_CARD_INSERTION);
            ctxt.getState().entry(ctxt);
        }

        protected final void UnPlug(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.READER_UNPLUGGED);
            ctxt.getState().entry(ctxt);
        }
    }

    /**
     * The only state that accepts Done. Cancel and SendResponseToServer both return to
     * PrepareServerRequest.
     */
    private static final class TransactionFSM_WaitForUserInput extends TransactionFSM_Default {
        private static final long serialVersionUID = 1L;

        private TransactionFSM_WaitForUserInput(String name, int id) {
            super(name, id);
        }

        protected final void Cancel(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
            ctxt.getState().entry(ctxt);
        }

        protected final void Done(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.EXIT_EMV);
            ctxt.getState().entry(ctxt);
        }

        protected final void SendResponseToReader(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
            ctxt.getState().entry(ctxt);
        }

        protected final void SendResponseToServer(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
            ctxt.getState().entry(ctxt);
        }

        protected final void UnPlug(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.READER_UNPLUGGED);
            ctxt.getState().entry(ctxt);
        }
    }

    /**
     * StartPollingCard re-enters this state, running exit and then entry on it again. HandleStop
     * leads to ExitEmv, while Cancel and SendResponseToServer return to PrepareServerRequest.
     */
    private static final class TransactionFSM_WaitForCardInsertion extends TransactionFSM_Default {
        private static final long serialVersionUID = 1L;

        private TransactionFSM_WaitForCardInsertion(String name, int id) {
            super(name, id);
        }

        protected final void Cancel(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
            ctxt.getState().entry(ctxt);
        }

        protected final void HandleStop(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.EXIT_EMV);
            ctxt.getState().entry(ctxt);
        }

        protected final void SendResponseToServer(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
            ctxt.getState().entry(ctxt);
        }

        protected final void StartPollingCard(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.WAIT_FOR_CARD_INSERTION);
            ctxt.getState().entry(ctxt);
        }

        protected final void UnPlug(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.READER_UNPLUGGED);
            ctxt.getState().entry(ctxt);
        }
    }

    /**
     * EnterProtectedMode leads back to InProtectedMode. So InProtectedMode, then
     * SendResponseToReader, then this state, then EnterProtectedMode can repeat as a loop.
     */
    private static final class TransactionFSM_WaitForReaderResponse extends TransactionFSM_Default {
        private static final long serialVersionUID = 1L;

        private TransactionFSM_WaitForReaderResponse(String name, int id) {
            super(name, id);
        }

        protected final void Cancel(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
            ctxt.getState().entry(ctxt);
        }

        protected final void EnterProtectedMode(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.IN_PROTECTED_MODE);
            ctxt.getState().entry(ctxt);
        }

        protected final void HandleStop(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.EXIT_EMV);
            ctxt.getState().entry(ctxt);
        }

        protected final void SendResponseToServer(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
            ctxt.getState().entry(ctxt);
        }

        protected final void UnPlug(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.READER_UNPLUGGED);
            ctxt.getState().entry(ctxt);
        }
    }

    /**
     * Accepts only HandleStop, which re-enters this state, and UnPlug; every other transition
     * throws. Getting back to ReaderPluggedIn therefore takes UnPlug to ReaderUnplugged and then
     * PlugIn.
     */
    private static final class TransactionFSM_ExitEmv extends TransactionFSM_Default {
        private static final long serialVersionUID = 1L;

        private TransactionFSM_ExitEmv(String name, int id) {
            super(name, id);
        }

        protected final void HandleStop(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.EXIT_EMV);
            ctxt.getState().entry(ctxt);
        }

        protected final void UnPlug(EmvCardReaderControllerContext ctxt) {
            ctxt.getState().exit(ctxt);
            ctxt.setState(TransactionFSM.READER_UNPLUGGED);
            ctxt.getState().entry(ctxt);
        }
    }
}

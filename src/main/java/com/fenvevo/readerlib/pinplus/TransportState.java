/*
 * Models a transport's send, acknowledge and response cycle as a state machine: each constant
 * overrides the events it accepts and returns the next state, while the base versions throw
 * IllegalStateException for any event a state does not handle. A caller holds the current constant
 * and replaces it with whatever an event method returns. Retry budgets are kept in Counter fields
 * on every constant. The reset methods replace these on all constants at once, and the fields stay
 * null until one runs, so resetCommunicationErrorCounters must be called before events that read
 * them. Running out of a budget, or a timeout in IDLE, raises CommunicationFailedException.
 */
package com.fenvevo.readerlib.pinplus;

import com.fenvevo.android.logging.Log;

public enum TransportState {
	NOT_READY {
		@Override
		public final TransportState transportReady() {
            // Only transportReady leaves NOT_READY; initializationError keeps it here, and every
            // other event throws.
            return IDLE;
		}

        @Override
        public final TransportState initializationError() {
            return NOT_READY;
        }
	},
	IDLE {
		@Override
		public final TransportState send() {
            // The only way out of IDLE; stray acks, nacks, responses and broken responses arriving
            // here are logged and ignored, but timeouts are treated as failures.
            return WAIT_FOR_ACK;
		}

        @Override
        public final TransportState ackReceived() {
            Log.w("Ignoring unexpected Ack in IDLE");
            return IDLE;
        }

        @Override
        public final TransportState nackReceived() {
            Log.w("Ignoring unexpected Nack in IDLE");
            return IDLE;
        }

        @Override
        public final TransportState brokenResponseReceived() {
            Log.w("Ignoring unexpected broken response in IDLE");
            return IDLE;
        }

        @Override
        public final TransportState acknowledgeTimeout() throws CommunicationFailedException {
            // No request is outstanding in IDLE, so a timeout here fails the communication instead
            // of being retried.
            throw new CommunicationFailedException("acknowledgeTimeout in IDLE");
        }

        @Override
        public final TransportState responseTimeout() throws CommunicationFailedException {
            throw new CommunicationFailedException("responseTimeout in IDLE");
        }

        @Override
        public final TransportState responseReceived() {
            Log.w("Ignoring unexpected response.");
            return IDLE;
        }
	},
	WAIT_FOR_ACK {
		@Override
		public final TransportState ackReceived() {
            // Replaces the resend counter on every constant, since the command got through; the
            // NACK and broken-response counters keep their values.
            resetNumberOfCommandResends();
            return WAIT_FOR_RESPONSE;
		}

        @Override
        public final TransportState nackReceived() throws CommunicationFailedException {
            // Counted but not checked here; on this path the limit comes from the resend budget
            // inside resendCommand.
            mNumberOfNacksReceived.increase();
            try {
                resendCommand();
            } catch (CommunicationFailedException e) {
                int numberOfnACKs = mNumberOfNacksReceived.getCounterValue();
                throw e;
            }
            int numberOfnACKs = mNumberOfNacksReceived.getCounterValue();
            return WAIT_FOR_ACK;
        }

        // Checks the budget before resending: with MAX_COMMAND_RESENDS of 2 and a fresh counter,
        // the first call resends and counts 1, the second resends and counts 2, and the third
        // throws without resending. It returns true whenever it returns at all.
        private boolean resendCommand() throws CommunicationFailedException {
            Log.e("resendCommand() -> getNumberOfCommandResends(): " + mNumberCommandsResent.getCounterValue());
            if (mNumberCommandsResent.isMaxValueReached()) {
                Log.e("Too many command resends. Bailing out.");
                throw new CommunicationFailedException("Too many resends necessary. Communication impossible");
            }
            TransportController.getInstance().resendCommand();
            mNumberCommandsResent.increase();
            return true;
        }

        @Override
        public final TransportState responseReceived() {
            // A response means the command was taken, so all four budgets are reset on every
            // constant and IDLE is returned.
            return IDLE.resetCommunicationErrorCounters();
        }

        @Override
        public final TransportState brokenResponseReceived() throws CommunicationFailedException {
            // Counted before the check, so with a limit of 3 the first two broken responses
            // trigger a resend and the third throws.
            mBrokenResponsesReceived.increase();

            if (mBrokenResponsesReceived.isMaxValueReached()) {
                throw new CommunicationFailedException("Too many broken responses. Communication impossible");
            }

            try {
                resendCommand();
            } catch (CommunicationFailedException e) {
                throw e;
            }
            return WAIT_FOR_ACK;
        }

        @Override
        public final TransportState acknowledgeTimeout() throws CommunicationFailedException {
            // Both timeouts resend and keep waiting for the ack, drawing on the same resend budget
            // as NACKs and broken responses.
            resendCommand();
            return WAIT_FOR_ACK;
        }

        @Override
        public final TransportState responseTimeout() throws CommunicationFailedException {
            resendCommand();
            return WAIT_FOR_ACK;
        }
	},
	WAIT_FOR_RESPONSE {
		@Override
		public final TransportState responseReceived() {
            return IDLE.resetCommunicationErrorCounters();
		}

        @Override
        public final TransportState brokenResponseReceived() throws CommunicationFailedException {
            // Counted, but the limit checked here is the NACKs-sent budget, which responseTimeout
            // shares. The check comes before the increase, so with MAX_NACKS_SENT of 3 the first
            // three broken responses or timeouts each send a NACK, and the fourth throws.
            mBrokenResponsesReceived.increase();
            if (mNumberOfNacksSent.isMaxValueReached()) {
                throw new CommunicationFailedException("Too many NACKs send. Communication impossible");
            }

            mNumberOfNacksSent.increase();
            TransportController.getInstance().sendNack();
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public final TransportState nackReceived() throws CommunicationFailedException {
            // Counted before the check: the first two NACKs from the peer are answered with a
            // NACK, and the third throws. In this state replies use sendNack, not a command
            // resend.
            mNumberOfNacksReceived.increase();
            int numberOfnACKs = mNumberOfNacksReceived.getCounterValue();
            if (mNumberOfNacksReceived.isMaxValueReached()) {
                throw new CommunicationFailedException("Received too many Nacks. Communication impossible");
            }
            TransportController.getInstance().sendNack();
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public final TransportState responseTimeout() throws CommunicationFailedException {
            Log.w("responseTimeout received in WAIT_FOR_RESPONSE");
            if (mNumberOfNacksSent.isMaxValueReached()) {
                throw new CommunicationFailedException("Sent too many Nacks. Communication impossible");
            }

            mNumberOfNacksSent.increase();
            TransportController.getInstance().sendNack();
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public final TransportState acknowledgeTimeout() {
            // The ack was already taken on entering this state, so a late ack or an ack timeout
            // leaves the state unchanged.
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public final TransportState ackReceived() {
            return WAIT_FOR_RESPONSE;
        }
	},
	/**
	 * Overrides nothing, so every event in this state throws IllegalStateException.
	 */
	STOPPED {

	};

    /**
     * These limits bound the Counter fields. Whether a method checks a limit before or after
     * counting decides how many retries that limit allows.
     */
    static class Constants {
        public static final int MAX_COMMAND_RESENDS = 2;
        public static final int MAX_NACKS_RECEIVED = 3;
        public static final int MAX_NACKS_SENT = 3;
        public static final int MAX_BROKEN_RESPONSE_RECEIVED = 3;

        private Constants() {
        }
    }

    /**
     * Counts events against a fixed limit. isMaxValueReached turns true once the count equals the
     * limit and stays true until the counter object is replaced, because nothing decrements or
     * clears it.
     */
    class Counter {

        private final int mAllowedMax;
        private int mCounterValue = 0;

        public Counter(int allowedMax) {
            mAllowedMax = allowedMax;
        }

        public void increase() {
            mCounterValue++;
        }

        public int getCounterValue() {
            return mCounterValue;
        }

        public boolean isMaxValueReached() {
            return mCounterValue >= mAllowedMax;
        }
    }

    /**
     * Each constant has its own instances; they are null until a reset method assigns them.
     */
    protected Counter mNumberCommandsResent;
    protected Counter mNumberOfNacksReceived;
    protected Counter mBrokenResponsesReceived;
    protected Counter mNumberOfNacksSent;

    protected TransportState resetNumberOfNacksReceived() {
        // Replaces the counter on every constant, not only this one, so a reset called through any
        // state clears the budget everywhere; it returns this so resets can be chained.
        for (TransportState t : TransportState.values()) {
            t.mNumberOfNacksReceived = new Counter(Constants.MAX_NACKS_RECEIVED);
        }
        return this;
    }

    protected TransportState resetNumberOfCommandResends() {
        for (TransportState t : TransportState.values()) {
            t.mNumberCommandsResent = new Counter(Constants.MAX_COMMAND_RESENDS);
        }
        return this;
    }

    public TransportState resetNumberOfBrokenResponses() {
        for (TransportState t : TransportState.values()) {
            t.mBrokenResponsesReceived = new Counter(Constants.MAX_BROKEN_RESPONSE_RECEIVED);
        }
        return this;
    }

    public TransportState resetNumberOfNacksSent() {
        for (TransportState t : TransportState.values()) {
            t.mNumberOfNacksSent = new Counter(Constants.MAX_NACKS_SENT);
        }
        return this;
    }

    public TransportState resetCommunicationErrorCounters() {
        // Chains all four resets; their order does not matter because each one assigns a different
        // field.
        return resetNumberOfCommandResends()
                .resetNumberOfNacksReceived()
                .resetNumberOfBrokenResponses()
                .resetNumberOfNacksSent();
    }

    //State Event/Action Pairs below
    public TransportState transportReady() {
        // Default for every event: any constant that does not override a method rejects that
        // event.
        throw new IllegalStateException("Illegal transition: transportReady() in " + this);
    }

    public TransportState send() {
        throw new IllegalStateException("Illegal transition: send() in " + this);
    }

    public TransportState ackReceived() {
        throw new IllegalStateException("Illegal transition: ackReceived() in " + this);
    }

    public TransportState nackReceived() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: nackReceived() in " + this);
    }

    public TransportState responseReceived() {
        throw new IllegalStateException("Illegal transition: responseReceived() in " + this);
    }

    public TransportState brokenResponseReceived() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: brokenResponseReceived() in " + this);
    }

    public TransportState responseTimeout() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: responseTimeout() in " + this);
    }

    public TransportState acknowledgeTimeout() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: acknowledgeTimeout() in " + this);
    }

    public TransportState initializationError() {
        throw new IllegalStateException("Illegal transition: initializationError() in " + this);
    }
}

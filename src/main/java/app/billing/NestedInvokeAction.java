/*
 * Wraps another zero-argument action and runs it on invoke, discarding whatever it returns. Only
 * kind 0 checks the wrapped action for null. Every other kind calls it directly, so with a null
 * action those kinds throw NullPointerException.
 */
package app.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

/**
 * Forwards invoke() to the wrapped action. Kinds 2 and the default kind log first.
 */
public final class NestedInvokeAction extends Lambda<Unit>
        implements Function0<Unit> {

    public final int kind;

    public final Function0<?> action;

    public NestedInvokeAction(Function0<?> listener, int type) {
        // Arity 0 matches Function0.
        super(0);
        this.kind = type;
        this.action = listener;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                execute();
                break;
            case 1:
                execute();
                break;
            case 2:
                execute();
                break;
            case 3:
                execute();
                break;
            default:
                execute();
                break;
        }
        // Returns Unit whatever the wrapped action returned.
        return Unit.INSTANCE;
    }

    public final void execute() {
        switch (kind) {

            case 0: {
                // This null check lets callers pass an optional action. SubscriptionClickListener
                // uses this kind for the rewarded ad's dismiss callback.
                if (action != null) {
                    action.invoke();
                }
                break;
            }

            case 1: {
                action.invoke();
                break;
            }

            case 2: {
                // Logs the kind number itself, giving "nested action 2" here.
                Timber.d("nested action %d", kind);
                action.invoke();
                break;
            }

            case 3: {
                action.invoke();
                break;
            }

            default: {
                // Logs whatever kind was given, such as "nested action 7".
                Timber.d("nested action %d", kind);
                action.invoke();
                break;
            }
        }
    }
}

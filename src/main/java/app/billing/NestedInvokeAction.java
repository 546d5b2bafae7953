package app.billing;

import debug.DebugLog;

import f8.g_2;

import n8.a_2;

import o8.f_2;

/**
 * Forwards a() to the wrapped action. Kinds 2 and the default kind log first.
 */
public final class NestedInvokeAction extends f_2
        implements a_2 {

    public final int kind;

    public final a_2 action;

    public NestedInvokeAction(a_2 listener, int type) {
        super(0);
        this.kind = type;
        this.action = listener;
    }

    @Override
    public final Object a() {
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
        // Returns g_2.a whatever the wrapped action returned.
        return g_2.a;
    }

    public final void execute() {
        switch (kind) {

            // Only kind 0 tolerates a null action. The other kinds throw NullPointerException when
            // it is null.
            case 0: {
                a_2 l = action;
                if (l != null) {
                    l.a();
                }
                break;
            }

            case 1: {
                action.a();
                break;
            }

            case 2: {
                DebugLog.log();
                action.a();
                break;
            }

            case 3: {
                action.a();
                break;
            }

            default: {
                DebugLog.log();
                action.a();
                break;
            }
        }
    }
}

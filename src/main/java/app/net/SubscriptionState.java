/*
 * Immutable value describing a device's subscription: plan name, remaining days, whether all
 * channels are visible, whether to show a reminder, and message, payment contact and price texts.
 * equals compares all seven fields, hashCode mixes the same seven, and toString prints them under
 * Spanish labels.
 */
package app.net;

import common.Outlines;

import java.util.Objects;

public final class SubscriptionState {
    public final String plan;
    public final int remainingDays;
    public final boolean canWatchAll;
    public final boolean showReminder;
    public final String message;
    public final String paymentContact;
    public final String price;

    public SubscriptionState(String plan, int remainingDays, boolean canWatchAll, boolean showReminder,
            String message, String paymentContact, String price) {
        this.plan = plan;
        this.remainingDays = remainingDays;
        this.canWatchAll = canWatchAll;
        this.showReminder = showReminder;
        this.message = message;
        this.paymentContact = paymentContact;
        this.price = price;
    }

    /**
     * Fields are checked in declaration order and the first difference returns false; string
     * fields use Objects.equals, so two nulls count as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubscriptionState)) {
            return false;
        }
        SubscriptionState other = (SubscriptionState) o;
        if (!Objects.equals(plan, other.plan)) {
            return false;
        }
        if (remainingDays != other.remainingDays) {
            return false;
        }
        if (canWatchAll != other.canWatchAll) {
            return false;
        }
        if (showReminder != other.showReminder) {
            return false;
        }
        if (!Objects.equals(message, other.message)) {
            return false;
        }
        if (!Objects.equals(paymentContact, other.paymentContact)) {
            return false;
        }
        if (!Objects.equals(price, other.price)) {
            return false;
        }
        return true;
    }

    /**
     * Consistent with equals: each of the seven compared fields feeds the hash, with booleans
     * mapped to 1231 or 1237 as Boolean.hashCode does.
     */
    @Override
    public final int hashCode() {
        // Accumulates field hashes with a factor of 31.
        int partial = Outlines.hashStep(Outlines.hashStep((((plan.hashCode() * 31 + remainingDays) * 31
                + (canWatchAll ? 1231 : 1237)) * 31 + (showReminder ? 1231 : 1237)) * 31, 31, message), 31,
                paymentContact);
        // price is added last, without a further multiply by 31.
        return price.hashCode() + partial;
    }

    @Override
    public final String toString() {
        // The builder holds every label through "precio=" before it is handed, with price and ")",
        // to Outlines.appendAndBuild.
        return Outlines.appendAndBuild(new StringBuilder("EstadoSuscripcion(plan=").append(plan)
                .append(", diasRestantes=").append(remainingDays).append(", puedeVerTodo=").append(canWatchAll)
                .append(", mostrarRecordatorio=").append(showReminder).append(", mensaje=").append(message)
                .append(", contactoPago=").append(paymentContact).append(", precio="), price, ")");
    }
}

package fr.zalsaro.core.ui

import java.util.UUID
import javax.swing.JPanel

/** Empty swing component for now, might improve it later to handle more specific cases */
public sealed interface NativeView {
    /**
     * Being a data class with only the id as a property, two panels are equal when their random
     * UUIDs match, not by Swing state.
     */
    public data class EmptyPanel(val id: UUID = UUID.randomUUID()) : JPanel(),NativeView
}

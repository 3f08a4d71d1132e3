package ui.style;

/**
 * The animation speed, i.e. either <i>normal</i>, <i>fast</i> or <i>slow</i>.
 */
public enum AnimationSpeed {

    /**
     * Code relying on ordinal() depends on this declaration order.
     */
    NORMAL, FAST, SLOW;

}

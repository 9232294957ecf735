package es.brivetor.pro.estv.subtitle;

/**
 * Subtitle handling of the film player. The player only declares a field of this type and never
 * sets or uses it, so it has no members.
 */
public class SubtitleManager {
}

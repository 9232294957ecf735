package es.brivetor.pro.estv.Model;

/**
 * One entry of the getAlltimeshift answer.
 */
public class TimeshiftModel {
}

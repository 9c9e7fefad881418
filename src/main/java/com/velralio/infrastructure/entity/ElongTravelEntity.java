package com.velralio.infrastructure.entity;

/**
 * Marks a data object of the app (a row of a list, a city, a filter value).
 */
public interface ElongTravelEntity {
}

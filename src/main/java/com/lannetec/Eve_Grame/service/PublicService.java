/*
 * An interface with no methods declared.
 */
package com.lannetec.Eve_Grame.service;

public interface PublicService {
}

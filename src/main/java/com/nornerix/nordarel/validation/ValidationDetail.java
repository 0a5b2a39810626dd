package com.nornerix.nordarel.validation;

/**
 * The result of checking a payee's account before a transfer.
 */
public class ValidationDetail {
}

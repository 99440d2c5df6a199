namespace java com.dorlatro.api.error

/** Thrown by every call; errorCode -100 (ErrorsConstants.NEED_LOGIN_ERROR) asks for a new login. */
exception ServiceException {
  1: i32 errorCode,
  2: string errorMessage
}

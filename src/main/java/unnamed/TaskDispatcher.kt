package unnamed

import org.json.JSONArray

// Implements several single-method callbacks; kind selects the behaviour of each.
//
// R8 had merged library callbacks into this class as well: Facebook SDK crash-shield and
// error-report upload (kinds 2-4 and the rest of h()), Crashlytics build-id and rollout JSON
// parsing, datatransport event cursors and message encoders, the GMS Tasks continuation and the
// GMA native-ad listener. Nothing of the app builds those kinds, so those branches were dropped;
// the real libraries hold them. The app's remaining get() kinds 17, 18 and 20 named classes that
// exist nowhere in the app and whose values nothing reads; they were dropped with them.
class TaskDispatcher(val kind: Int) : LazyValue.Factory<Any?>, JsonArrays.ElementWriter {

  /**
   * Kinds 16 and 19 build a new object on every call.
   */
  override fun create(): Any? {
    return when (kind) {
      16 -> MatchRepository()
      19 -> NetworkStateMonitor()
      /* First-commit lines of library code dropped from this class, kept out of the build:
      20 -> {
        val context: Context = AppContext.get()
        // The shared component is created once, on first use.
        val component = synchronized(ServiceComponentHolder::class.java) {
          // The null check runs inside the lock, so two threads racing on first use still build
          // only one component.
          if (ServiceComponentHolder.instance == null) {
            // The given context is used when it has no application context.
            val applicationContext = context.applicationContext
            ServiceComponentHolder.instance = ServiceComponent(
              ContextModule(applicationContext ?: context, 9)
            )
          }
          ServiceComponentHolder.instance
        }
        // The cast allows a null service to be returned.
        component.provider.get() as ComponentService?
      }

      */
      27 -> {
        // Reads the EMUI version system property via reflection.
        Class.forName("android.os.SystemProperties")
          .getMethod("get", String::class.java)
          .invoke(null, "ro.build.version.emui") as String?
      }
      else -> null
    }
  /* First-commit lines of library code dropped from this class, kept out of the build:
  }

  /**
   * Kind 13 reports a video load with the id, which may be null. Every other kind expects a
   * PendingActions.Action and fails on anything else.
   */
  override fun accept(o: Any?) {
    when (kind) {
      13 -> {
        val id: String? = o as String?
        EventReporter.report(EventType.VIDEO_LOAD, id)
      }

      else -> {
        (o as PendingActions.Action).run()
      }
    }
  }

  /**
   * Kind 6 maps cursor rows, 9 encodes a report as UTF-8 JSON, 10 unwraps a SourceHolder, and the
   * rest encode a message.
   */
  override fun apply(o: Any?): Any? {
    if (kind == 6) {
      val cursor = o as Cursor
      val arrayList = ArrayList<Any?>()
      // Columns are read by position: 1 is the backend name, 2 the priority and 3 the Base64
      // extras. Reading continues from the cursor's current position, and the cursor is not closed
      // here.
      while (cursor.moveToNext()) {
        val event = TransportTarget.builder()
        event.setBackendName(cursor.getString(1))
        event.setPriority(Priorities.fromValue(cursor.getInt(2)))
        val extras = cursor.getString(3)
        // A null extras column stays null rather than becoming an empty array. Flag 0 is
        // Base64.DEFAULT.
        event.extras = if (extras == null) {
          null
        } else {
          Base64.decode(extras, 0)
        }
        arrayList.add(event.build())
      }
      return arrayList
    } else if (kind == 9) {
      val workGenerator = o as CrashReport
      return ReportJsonTransform.REPORT_JSON_ENCODER.encode(workGenerator).toByteArray(Charset.forName("UTF-8"))
    } else if (kind == 10) {
      return (o as SourceHolder).unwrap()
    } else {
      val message = o as EncodableMessage
      val jsonFormat: MessageEncoder = MessageCodec.ENCODER
      val byteArrayOutputStream = ByteArrayOutputStream()
      // An IOException is swallowed, so whatever bytes were written before it are returned,
      // possibly none.
      try {
        jsonFormat.encode(message, byteArrayOutputStream)
      } catch (unused: IOException) {}
      return byteArrayOutputStream.toByteArray()
    }
  }

  override fun onStateChanged(view: StateHost.Entry, adm: StateHost, isVideoPlaying: Boolean) {
    view.update()
  }

  override fun onFailure(error: Any?) {
    val message = (error as Exception).message
  */
  }

  override fun write(content: Any?, adContentList: JSONArray) {
    adContentList.put(content as String?)
  }
  /* First-commit lines of library code dropped from this class, kept out of the build:

  /**
   * Kind 7 reads a build-id mapping; every other kind reads a rollout assignment.
   */
  override fun parse(jsonReader: JsonReader): Any {
    var arch: String? = null
    if (kind == 7) {
      jsonReader.beginObject()
      var libraryName: String? = null
      var buildId: String? = null
      // Keys may come in any order, unknown keys are skipped, and a repeated key keeps its last
      // value.
      while (jsonReader.hasNext()) {
        val nextName = jsonReader.nextName()
        if ("libraryName" == nextName) {
          libraryName =
            jsonReader.nextString().also { name ->
              if (name == null) throw NullPointerException("Null libraryName")
            }
        } else if ("arch" == nextName) {
          arch = jsonReader.nextString().also { value ->
            if (value == null) throw NullPointerException("Null arch")
          }
        } else if ("buildId" == nextName) {
          buildId = jsonReader.nextString().also { value ->
            if (value == null) throw NullPointerException("Null buildId")
          }
        } else {
          jsonReader.skipValue()
        }
      }
      jsonReader.endObject()
      if (arch != null && libraryName != null && buildId != null) {
        return BuildIdMapping(arch, libraryName, buildId)
      }
      // The message names each missing field, in the order arch, libraryName, buildId.
      val stringBuilder = StringBuilder()
      if (arch == null) {
        stringBuilder.append(" arch")
      }
      if (libraryName == null) {
        stringBuilder.append(" libraryName")
      }
      if (buildId == null) {
        stringBuilder.append(" buildId")
      }
      throw IllegalStateException(
        Texts.concat(
          "Missing required properties:",
          stringBuilder
        )
      )
    } else {
      val builder = RolloutAssignment.Builder()
      jsonReader.beginObject()
      while (jsonReader.hasNext()) {
        val nextName2 = jsonReader.nextName()
        if ("parameterKey" == nextName2) {
          builder.parameterKey = jsonReader.nextString().also { value ->
            if (value == null) throw NullPointerException("Null parameterKey")
          }
        } else if ("templateVersion" == nextName2) {
          builder.templateVersion = jsonReader.nextLong()
          // A long has no null, so bit 1 records that templateVersion was present.
          builder.setFlags = builder.setFlags or 1
        } else if ("rolloutVariant" == nextName2) {
          jsonReader.beginObject()
          var rolloutId: String? = null
          var variantId: String? = null
          while (jsonReader.hasNext()) {
            val nextName3 = jsonReader.nextName()
            if ("rolloutId" == nextName3) {
              rolloutId = jsonReader.nextString().also { value ->
                if (value == null) throw NullPointerException("Null rolloutId")
              }
            } else if ("variantId" == nextName3) {
              variantId = jsonReader.nextString().also { value ->
                if (value == null) throw NullPointerException("Null variantId")
              }
            } else {
              jsonReader.skipValue()
            }
          }
          jsonReader.endObject()
          // A rolloutVariant missing either id fails the whole parse at this point.
          if (rolloutId != null && variantId != null) {
            builder.rolloutVariant = RolloutVariant(rolloutId, variantId)
          } else {
            val stringBuilder2 = StringBuilder()
            if (rolloutId == null) {
              stringBuilder2.append(" rolloutId")
            }
            if (variantId == null) {
              stringBuilder2.append(" variantId")
            }
            throw IllegalStateException(
              Texts.concat("Missing required properties:", stringBuilder2)
            )
          }
        } else if ("parameterValue" == nextName2) {
          builder.parameterValue = jsonReader.nextString().also { value ->
            if (value == null) throw NullPointerException("Null parameterValue")
          }
        } else {
          jsonReader.skipValue()
        }
      }
      jsonReader.endObject()
      return builder.build()
    }
  }

  /**
   * Kind 3 starts crash reporting only when the flag is true. Kind 4 copies the flag into
   * AutoLogging.enabled. Other kinds except 2 upload stored error reports when it is true.
   */
  override fun h(nightMode: Boolean) {
    if (kind == 2) {
      val executor =
        SdkCore.INSTANCE
    } else if (kind == 3) {
      if (nightMode) {
        val instance =
          CrashReportingFeature.INSTANCE
        // A feature disabled in CrashGuard is skipped, and any Throwable from it goes to
        // CrashGuard.handle.
        if (!CrashGuard.isDisabled(CrashReportingFeature::class.java)) {
          try {
            try {
              // A failure to submit to the executor is caught here and never reaches CrashGuard.
              SdkCore.getExecutor().execute(CrashReportingTask(0))
            } catch (exception: Exception) {
              val logger: u =
                u.a
              val instance4 =
                SdkCore.INSTANCE
            }
          } catch (e: Throwable) {
            CrashGuard.handle(CrashReportingFeature::class.java, e)
          }
        }
      }
    } else if (kind == 4) {
      val instance =
        FeatureRegistry.INSTANCE
      if (nightMode) {
        if (!CrashGuard.isDisabled(AutoLogging::class.java)) {
          try {
            AutoLogging.enabled.set(true)
          } catch (e: Throwable) {
            CrashGuard.handle(AutoLogging::class.java, e)
          }
        }
      } else {
        if (!CrashGuard.isDisabled(AutoLogging::class.java)) {
          try {
            AutoLogging.enabled.set(false)
          } catch (e: Throwable) {
            CrashGuard.handle(AutoLogging::class.java, e)
          }
        }
      }
    } else if (nightMode) {
      val instance =
        SdkCore.INSTANCE
      if (ReportSettings.isAllowed() && !u.r()) {
        val instance4 = ReportFiles.getReportDir()
        val folderList: Array<File> =
          if (instance4 == null) {
            arrayOf()
          } else {
            instance4.listFiles(
              ErrorReportFileFilter(
                0
              )
            )
          }
        val arrayList = ArrayList<ErrorReport?>()
        for (file in folderList) {
          val instance = ErrorReport()
          val name = file.name
          instance.filename = name
          val report = ReportFiles.readJson(name)
          if (report != null) {
            // optLong defaults to 0, so any readable file gets a timestamp. An unreadable file
            // keeps neither field set by this code.
            instance.timestamp = report.optLong("timestamp", 0L)
            instance.errorMessage = report.optString("error_message", null)
          }
          // Only reports with both a message and a timestamp are kept.
          if (instance.errorMessage != null && instance.timestamp != null) {
            arrayList.add(instance)
          }
        }
        CollectionUtils.sortWith(arrayList, ErrorReportComparator(0))
        val jSONArray = JSONArray()
        var i = 0
        // At most 1000 reports are sent, the first ones after sorting. The callback still receives
        // the full list.
        while (i < arrayList.size && i < 1000) {
          jSONArray.put(arrayList[i])
          i++
        }
        ReportFiles.sendReports("error_reports", jSONArray, ReportUploadCallback(arrayList, 1))
      }
    }
  }

  /**
   * Kind 21 checks AdEntry validity. Other kinds test only the type, so null gives false.
   */
  override fun test(obj: Any?): Boolean {
    return if (kind == 21) {
      (obj as AdEntry).isValid()
    } else {
      obj is PlaceholderItem
    }
  }

  /**
   * Ignores its input and completes at once with a null result.
   */
  override fun then(context: Any?): Task<Any?> {
    return Tasks.forResult<Any?>(null)
  }
  */
}
